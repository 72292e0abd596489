/*
 * Robolectric tests of one-to-one chat: opening a chat from the home list, sending text and media,
 * reloading history, deleting a friend or selected messages, opening received or own media, and
 * handling pushes. setUp resets the static holders a chat reads, registers Device.MediaProvider
 * under the MediaStore authority for the gallery tests, and gives the device's notification sound
 * a playable length. It then signs up a user and a friend, logs the user in with a unique push id
 * and makes the two friends. The helpers below act on the UI, the local MessageStore and the
 * server, so each test can compare all three.
 */
package com.zenderia.chatoholic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ChatMessage;
import unnamed.FriendListAdapter;
import unnamed.InstanceHolder;
import unnamed.DirectMessageListAdapter;
import unnamed.MessageStore;
import unnamed.RequestConfig;

/**
 * 1:1 chat jobs through MessagingActivity, the push service and the stand-in server: a user and a
 * friend are signed up and befriended, the user logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
	/**
	 * Filled in setUp. push is this user's own push id, so deliverPushes fetches only the pushes
	 * queued for this test's user.
	 */
	private Context app;
	private String push, meId, friendId, friendName;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// These static holders outlive a single test. Without clearing them, a friend or
		// conversation list left by an earlier test could decide which chat opens.
		RequestConfig.getInstance().setConversations(null);
		InstanceHolder.setCurrentFriend(null);
		InstanceHolder.setFriendToOpen(null);
		// The gallery tests set Device.MediaProvider.path to a file, and images or videos picked
		// through MediaStore URIs resolve to that file.
		Robolectric.buildContentProvider(Device.MediaProvider.class).create(MediaStore.AUTHORITY);
		// the device's notification sound, which the open chat plays on a push
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		// A fresh name makes the push id unique per run.
		push = "push-" + Backend.newName();
		String me = Backend.signUp(push);
		String friend = Backend.newName();
		friendName = "Friend " + friend;
		// The friend is signed up directly so its full name, used as the chat title and
		// notification title, is known to the test.
		Backend.api("signUpUser", "fullname", friendName, "username", friend, "password", Backend.PASSWORD, "mobile", "12345678",
				"emailid", friend + "@mail.example", "language", "English", "language_key", "en", "gcm_reg_id", "push-" + friend);
		meId = Backend.logIn(app, me, push).getUserId();
		friendId = Backend.api("login", "username", friend, "password", Backend.PASSWORD).getJSONObject("user").getString("id");
		// The user sends a friend request and the friend approves it with approve_or_deny "1";
		// only then does the friend appear on the user's home list.
		Backend.api("addNewFriend", "userId", meId, "frnduserid", friendId);
		Backend.api("responseOfFriendReqs", "userId", friendId, "frnduserid", meId, "approve_or_deny", "1");
	}

	@Test
	public void friendRowOpensTheChatWithItsStoredMessagesAndName() {
		// A text message (type "0") from the friend to the user, present only in the local store
		// before the chat opens.
		store("m1", friendId, meId, "Stored hello", "0", "1500000000000");

		MessagingActivity chat = openFromHome();

		assertEquals(friendName, ((TextView) chat.getSupportActionBar().getCustomView().findViewById(R.id.statusText)).getText().toString());
		assertEquals(1, adapter(chat).getCount());
		assertEquals("Stored hello", text(chat, 0));
		assertFalse(adapter(chat).getMessage(0).isMine());
		// Opening the chat records the friend's id under currentChattingFriendId in the
		// preferences file.
		assertEquals(friendId, app.getSharedPreferences("LangBridgeApp", 0).getString("currentChattingFriendId", null));
	}

	@Test
	public void typedTextIsShownSentAndStoredWithTheServerId() throws Exception {
		MessagingActivity chat = openFromHome();

		// The padded text must be shown trimmed to "Hello friend".
		send(chat, "  Hello friend  ");
		assertEquals("Hello friend", text(chat, 0));
		assertTrue(adapter(chat).getMessage(0).isMine());
		// The local row appears only after the send request has returned, so the test polls
		// instead of asserting at once.
		Device.waitFor(() -> stored().size() == 1);

		JSONObject sent = history().getJSONObject(0);
		assertEquals("Hello friend", sent.getString("messagetext"));
		assertEquals(meId, sent.getString("fromuid"));
		// The stored row carries the id the server gave the message, so the local and server
		// copies can be matched.
		assertEquals(sent.getString("id"), stored().get(0).getMessageId());
		assertEquals("", ((TextView) chat.findViewById(R.id.messageInput)).getText().toString());
	}

	@Test
	public void twoQuickMessagesAreStoredWithTheirOwnTexts() throws Exception {
		MessagingActivity chat = openFromHome();

		send(chat, "First");
		send(chat, "Second");
		Device.waitFor(() -> stored().size() == 2);

		// The two sends may finish in either order, so both orders of the two texts are accepted.
		// A mix-up that stored one text twice would fail.
		String texts = stored().get(0).getMessage() + " " + stored().get(1).getMessage();
		assertTrue(texts, texts.equals("First Second") || texts.equals("Second First"));
	}

	@Test
	public void blankTextIsNotSent() throws Exception {
		MessagingActivity chat = openFromHome();

		send(chat, "   ");

		assertEquals(0, adapter(chat).getCount());
		// The server answers success "0" when the conversation has no messages, which shows the
		// blank text never reached it.
		assertEquals("0", Backend.api("chatMessage", "userId", meId, "frnduserid", friendId, "page", "1").getString("success"));
	}

	@Test
	public void cameraPhotoIsUploadedAndStored() throws Exception {
		MessagingActivity chat = openFromHome();

		File photo = takePhoto(chat);

		assertEquals(photo.getName(), adapter(chat).getMessage(0).getName());
		// Media type 1 and img "1" mark a photo; the video test below expects 2 for both.
		assertEquals(1, adapter(chat).getMessage(0).getMediaType());
		Device.waitFor(() -> stored().size() == 1);
		assertEquals("1", stored().get(0).getMessageType());
		JSONObject sent = history().getJSONObject(0);
		assertEquals(photo.getName(), sent.getString("messagetext"));
		assertEquals("1", sent.getString("img"));
		assertEquals(sent.getString("id"), stored().get(0).getMessageId());
		// The upload is the 1000 zero bytes the fake camera wrote. Backend.get decodes them as
		// UTF-8, giving 1000 characters.
		assertEquals(1000, Backend.get("http://files.example/chatholic/uploads/" + photo.getName()).length());
	}

	@Test
	public void refusedUploadRemovesTheRowAndSaysSo() throws Exception {
		MessagingActivity chat = openFromHome();
		// The friend ends the friendship first, so the upload is refused and the optimistic row
		// must be taken out again.
		Backend.api("deleteFriend", "userId", friendId, "frnduserid", meId);

		takePhoto(chat);
		Device.waitFor(() -> adapter(chat).getCount() == 0);

		assertEquals("Some error Occurs", ShadowToast.getTextOfLatestToast());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void galleryVideoIsUploadedAsAVideo() throws Exception {
		// A 3000-byte file served through Device.MediaProvider as the picked gallery video.
		File video = new File(app.getCacheDir(), "clip.mp4");
		Device.write(video, 3000);
		Device.MediaProvider.path = video.getAbsolutePath();
		MessagingActivity chat = openFromHome();

		chat.findViewById(R.id.attachButton).performClick();
		Device.clickPopupItem("Gallery");
		// In the dialog that follows the Gallery choice, the negative button leads to a video
		// pick; the positive button leads to an image pick.
		Device.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));

		assertEquals(2, adapter(chat).getMessage(0).getMediaType());
		Device.waitFor(() -> stored().size() == 1);
		assertEquals("2", stored().get(0).getMessageType());
		assertEquals("2", history().getJSONObject(0).getString("img"));
	}

	@Test
	public void galleryImageOfTwoMegabytesIsRefused() throws Exception {
		File big = new File(app.getCacheDir(), "big.jpg");
		// 2 * 1024 * 1024 = 2097152 bytes, large enough to get the size-limit toast and no row.
		Device.write(big, 2 * 1024 * 1024);
		Device.MediaProvider.path = big.getAbsolutePath();
		MessagingActivity chat = openFromHome();

		chat.findViewById(R.id.attachButton).performClick();
		Device.clickPopupItem("Gallery");
		Device.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
		// Runs the posted toast before it is checked.
		idle();

		assertEquals(chat.getString(R.string.image_size_is_more_than_allowed_size), ShadowToast.getTextOfLatestToast());
		assertEquals(0, adapter(chat).getCount());
	}

	@Test
	public void chatHistoryReplacesTheListWithTheServerCopy() throws Exception {
		// A message with the same id exists only locally, while the server holds a different
		// message from the friend. Reloading history must leave just the server's message.
		store("old-" + friendId, meId, friendId, "Only here", "0", "1500000000000");
		Backend.api("sendMessage", "userId", friendId, "frnduserid", meId, "msg", "From the friend", "timestamp", "1600000000000");
		MessagingActivity chat = openFromHome();
		assertEquals("Only here", text(chat, 0));

		chat.getSupportActionBar().getCustomView().findViewById(R.id.removeLayout).performClick();
		// The executor is switched after the menu opened, so the history task's background part
		// runs inline during the tap. The next assertion checks that the shown list still holds
		// the old row, since replacing it is left to the UI thread; the wait then lasts until that
		// replacement has happened.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Device.tapPopupItem(chat.getString(R.string.menu_chat_history));
		assertEquals("the background part leaves the shown list to the UI thread", "Only here", text(chat, 0));
		Device.waitFor(() -> adapter(chat).getCount() == 1 && "From the friend".equals(text(chat, 0)));

		// The local store was replaced too: one message, stored under the friend's user id.
		assertEquals(1, stored().size());
		assertEquals("From the friend", stored().get(0).getMessage());
		assertEquals(friendId, stored().get(0).getUserId());
	}

	@Test
	public void chatHistoryWithNoneOnTheServerKeepsTheStoredMessages() throws Exception {
		store("old-" + friendId, meId, friendId, "Only here", "0", "1500000000000");
		MessagingActivity chat = openFromHome();

		chat.getSupportActionBar().getCustomView().findViewById(R.id.removeLayout).performClick();
		Device.clickPopupItem(chat.getString(R.string.menu_chat_history));
		// With nothing on the server, the no-history dialog appears and both the list and the
		// local store keep the old message.
		Device.waitFor(() -> chat.getString(R.string.msg_no_chat_history)
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		assertEquals("Only here", text(chat, 0));
		assertEquals("Only here", stored().get(0).getMessage());
	}

	@Test
	public void deleteFriendDropsTheFriendFromTheHomeListWithTheirMessages() throws Exception {
		store("r1", friendId, meId, "Bye", "0", "1500000000000");
		MessagingActivity chat = openFromHome();

		// The removeLayout view in the chat's action bar opens the menu holding history and
		// delete-friend.
		chat.getSupportActionBar().getCustomView().findViewById(R.id.removeLayout).performClick();
		Device.clickPopupItem(chat.getString(R.string.menu_delete_friend));
		Device.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Deleting the friend clears that friend's local messages, which is what the test waits
		// for.
		Device.waitFor(() -> stored().isEmpty());

		assertEquals(chat.getString(R.string.msg_friend_removed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The cached conversation list is dropped, and the server's friend list for the user is
		// now empty (success "0").
		assertEquals(null, RequestConfig.getInstance().getConversations());
		assertEquals("0", Backend.api("freindlist_v", "userId", meId).getString("success"));
	}

	@Test
	public void deleteSelectedRemovesAJustSentMessageFromTheListAndTheStore() throws Exception {
		MessagingActivity chat = openFromHome();
		send(chat, "Oops");
		Device.waitFor(() -> stored().size() == 1);

		ListView list = (ListView) chat.findViewById(R.id.messageList);
		// Checking a row starts the list's multi-choice action mode. The test reads that mode from
		// the ListView's private mChoiceActionMode field to check its title and press its delete
		// item.
		list.setItemChecked(0, true);
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		assertEquals("1 Selected", mode.getTitle().toString());
		mode.getMenu().performIdentifierAction(R.id.delete, 0);

		assertEquals(0, adapter(chat).getCount());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void receivedPhotoIsDownloadedThenOpened() throws Exception {
		// Putting the friend id in the file name keeps it unique across tests sharing the file
		// server.
		String name = "IMG_" + friendId + ".jpg";
		upload(name, 1500);
		store("p1", friendId, meId, name, "1", "1500000000000");
		MessagingActivity chat = openFromHome();

		View thumbnail = row(chat, 0).findViewById(R.id.imageThumbnail);
		thumbnail.performClick();
		// The first tap downloads the file into the downloads folder, and the test waits until all
		// 1500 bytes are there and the progress dialog is closed. The second tap then opens the
		// local file in a viewer.
		File downloaded = new File(media() + "Chatoholic Downloads/" + name);
		Device.waitFor(() -> downloaded.length() == 1500 && !ShadowAlertDialog.getLatestDialog().isShowing());
		thumbnail.performClick();

		Intent view = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(downloaded.getAbsolutePath(), view.getData().getPath());
	}

	@Test
	public void ownLocalVideoOpensDirectly() throws Exception {
		// The user's own video is already in the local video folder, so the play button opens it
		// directly with no download.
		String name = "VID_" + meId + ".mp4";
		File local = new File(media() + "Chatoholic Video/" + name);
		Device.write(local, 100);
		store("v1", meId, friendId, name, "2", "1500000000000");
		MessagingActivity chat = openFromHome();

		row(chat, 0).findViewById(R.id.playButton).performClick();

		Intent view = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());
		assertEquals(local.getAbsolutePath(), view.getData().getPath());
	}

	@Test
	public void videoRowThatGetsNoThumbnailShowsTheLogoNotTheRecycledRowsThumbnail() throws Exception {
		// The first row is the user's own video, with metadata and a frame, so it gets a bitmap
		// thumbnail; a createdFromResId of -1 means the drawable was not made from a resource. The
		// second row is a received file with no metadata. Binding it into the same recycled view
		// must reset the thumbnail to the logo.
		String own = "VID_1_" + meId + ".mp4", partial = "VID_2_" + meId + ".mp4";
		String local = media() + "Chatoholic Video/" + own;
		Device.write(new File(local), 100);
		Device.write(new File(media() + "Chatoholic Downloads/" + partial), 100);
		ShadowMediaMetadataRetriever.addMetadata(local, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "100");
		ShadowMediaMetadataRetriever.addMetadata(local, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "100");
		ShadowMediaMetadataRetriever.addMetadata(local, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(local, 1000000, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		store("v1", meId, friendId, own, "2", "1500000000000");
		store("v2", friendId, meId, partial, "2", "1500000000001");
		MessagingActivity chat = openFromHome();

		View row = row(chat, 0);
		ImageView thumbnail = (ImageView) row.findViewById(R.id.videoThumbnail);
		assertEquals(-1, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
		adapter(chat).getView(1, row, (ListView) chat.findViewById(R.id.messageList));
		assertEquals(R.drawable.logo, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pushOfAMessageIsStoredNotifiedAndItsTapOpensThatChat() throws Exception {
		// The friend sends a message through the API, so the server queues a push for this user's
		// push id.
		Backend.api("sendMessage", "userId", friendId, "frnduserid", meId, "msg", "Are you there?", "timestamp", "1600000000000");

		// Hands the queued pushes to the app's push handling as the push service would.
		Device.deliverPushes(app, push);

		assertEquals("Are you there?", stored().get(0).getMessage());
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(friendName, posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Are you there?", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's tap intent must open MessagingActivity on that friend's chat, showing
		// the pushed message.
		Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(MessagingActivity.class.getName(), tap.getComponent().getClassName());

		MessagingActivity chat = Robolectric.buildActivity(MessagingActivity.class, tap).setup().get();
		assertFalse(chat.isFinishing());
		assertEquals(friendName, ((TextView) chat.getSupportActionBar().getCustomView().findViewById(R.id.statusText)).getText().toString());
		assertEquals("Are you there?", text(chat, 0));
	}

	@Test
	public void pushOfAMessageShowsAtOnceInTheOpenChat() throws Exception {
		MessagingActivity chat = openFromHome();
		Backend.api("sendMessage", "userId", friendId, "frnduserid", meId, "msg", "Live message", "timestamp", "1600000000000");

		Device.deliverPushes(app, push);

		// With the chat open, the push is shown and stored, and no notification is posted. The
		// DISPLAY_MESSAGE broadcast must be limited to the app's own package.
		assertEquals(1, adapter(chat).getCount());
		assertEquals("Live message", text(chat, 0));
		assertEquals(1, stored().size());
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(sent ->
				"com.zenderia.chatoholic.DISPLAY_MESSAGE".equals(sent.getAction()) && app.getPackageName().equals(sent.getPackage())));
	}

	@Test
	public void chatWithNoFriendSetGoesBackToTheHomeList() {
		// setUp cleared the current friend, so create() alone must finish the chat and return to
		// the home list.
		MessagingActivity chat = Robolectric.buildActivity(MessagingActivity.class).create().get();

		assertTrue(chat.isFinishing());
		assertEquals(FriendListActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens the home list, waits for the server's list and taps the friend's row. */
	private MessagingActivity openFromHome() {
		// The friend adapter exists only after the server's list has loaded, so the test waits for
		// it. Group rows are skipped, and the friend's row is clicked with a freshly built view.
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		Device.waitFor(() -> FriendListActivity.getFriendAdapter(home) != null);
		FriendListAdapter rows = FriendListActivity.getFriendAdapter(home);
		ListView list = (ListView) home.findViewById(R.id.friend_list);
		for (int i = 0; i < rows.getCount(); i++) {
			if (!rows.getEntry(i).isGroup() && friendId.equals(rows.getEntry(i).getFriend().getUserId())) {
				list.performItemClick(rows.getView(i, null, list), i, i);
				Intent next = shadowOf(home).getNextStartedActivity();
				return Robolectric.buildActivity(MessagingActivity.class, next).setup().get();
			}
		}
		// Reached only when the loaded list has no row for the friend set up in setUp.
		throw new AssertionError("no row for friend " + friendId);
	}

	private static void send(MessagingActivity chat, String text) {
		((TextView) chat.findViewById(R.id.messageInput)).setText(text);
		// Text is set first and then sent, as a user would do.
		chat.findViewById(R.id.sendButton).performClick();
	}

	/** Attach menu, Take Photo, and a camera that writes 1000 bytes into the file it is given. */
	private static File takePhoto(MessagingActivity chat) throws Exception {
		chat.findViewById(R.id.attachButton).performClick();
		Device.clickPopupItem("Take Photo");
		// The camera intent's EXTRA_OUTPUT names the file the camera should fill. The test writes
		// 1000 bytes there and returns RESULT_OK with no data, since the photo is in that file.
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Device.write(photo, 1000);
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		return photo;
	}

	/** The friend uploads a photo of this name and size, as the app's upload does. */
	private void upload(String name, int size) throws Exception {
		// The multipart body is built by hand with a boundary unique per call. It has four text
		// fields, then a file part of size zero bytes, and ends with the closing boundary marked
		// by a trailing "--".
		String boundary = "b" + System.nanoTime();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://www.upload-server.example/chat/UploadMediaFile.php").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = connection.getOutputStream();
		// The fields are sent as the friend, to the user, with type "1" for an image.
		String[] fields = { "userId", friendId, "frnduserid", meId, "type", "1", "timestamp", "1500000000000" };
		for (int i = 0; i < fields.length; i += 2) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
				+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		out.write(new byte[size]);
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		assertEquals(200, connection.getResponseCode());
	}

	private static DirectMessageListAdapter adapter(MessagingActivity chat) {
		return MessagingActivity.getAdapter(chat);
	}

	private static View row(MessagingActivity chat, int position) {
		// Builds a fresh row view each time, so no recycled view hides what the adapter sets.
		return adapter(chat).getView(position, null, (ListView) chat.findViewById(R.id.messageList));
	}

	/** The text the row at this position shows. */
	private static String text(MessagingActivity chat, int position) {
		return ((TextView) row(chat, position).findViewById(R.id.text_message)).getText().toString();
	}

	/** The conversation in the local database. */
	private List<ChatMessage> stored() {
		// Local messages for this friend and user pair.
		return MessageStore.getInstance(app).getFriendListFor(friendId, meId);
	}

	/**
	 * Writes one message to the local store. from becomes the row's user id and to becomes its
	 * logged-in user id.
	 */
	private void store(String id, String from, String to, String text, String type, String timestamp) {
		ChatMessage message = new ChatMessage();
		message.setMessageId(id);
		message.setUserId(from);
		message.setLoggedUserId(to);
		message.setMessage(text);
		message.setMessageType(type);
		message.setTimestamp(timestamp);
		MessageStore.getInstance(app).sendActionQuery(message);
	}

	/** The conversation on the server, as the friend sees it. */
	private JSONArray history() throws Exception {
		// The first page of the conversation read as the friend; messages the user sent show the
		// user's id in fromuid.
		return Backend.api("chatMessage", "userId", friendId, "frnduserid", meId, "page", "1").getJSONArray("message_info");
	}

	/** The app's media folder on external storage. */
	private static String media() {
		// Media the chat downloads or records is kept in subfolders of this folder on external
		// storage.
		return Environment.getExternalStorageDirectory() + "/Chatoholic/";
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
