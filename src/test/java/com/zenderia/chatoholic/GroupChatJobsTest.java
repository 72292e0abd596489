/*
 * Runs group chat jobs end to end on the real screens: setup signs up two users, logs one in on
 * the device, creates a group of both, and registers Device.MediaProvider as the media store so
 * camera and gallery picks resolve to files. Tests reach the chat through openFromHome(), which
 * finds the group's row on the home list and builds the chat from the intent it starts. Messages
 * are seeded straight into MessageStore with store() and read back with stored(), while history()
 * reads the server's copy. Tasks are not made inline here, so results are awaited with
 * Device.waitFor, which keeps idling the main looper until its condition holds.
 */
package com.zenderia.chatoholic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.FriendListAdapter;
import unnamed.GroupMessage;
import unnamed.GroupMessageListAdapter;
import unnamed.MessageStore;
import unnamed.RequestConfig;
import unnamed.StateHolder;

/**
 * Group chat jobs (open, send text and media, history, leave, delete selected) through the real
 * screens and the stand-in server: a user and a friend are signed up, the user logs in and creates
 * a group with the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {
	/**
	 * Base address of the group endpoints; create_group.php is posted to it.
	 */
	private static final String API = "http://www.chatapi.example/chatholic/";
	private Context app;
	/**
	 * Filled in anew for each test; the group name contains my username, so each test's group has
	 * its own name.
	 */
	private String meId, friendId, groupId, groupName;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The cached conversations and the current and pending group are cleared, so a group from
		// an earlier test is not carried over.
		RequestConfig.getInstance().setConversations(null);
		StateHolder.setCurrentGroup(null);
		StateHolder.setGroupToOpen(null);
		// Registering under the media store authority makes media queries return the single row
		// holding MediaProvider.path.
		Robolectric.buildContentProvider(Device.MediaProvider.class).create(MediaStore.AUTHORITY);
		String push = "push-" + Backend.newName();
		String me = Backend.signUp(push);
		String friend = Backend.signUp("push-" + Backend.newName());
		// Only me is logged in on the device; the friend's id comes from a direct API login.
		meId = Backend.logIn(app, me, push).getUserId();
		friendId = Backend.api("login", "username", friend, "password", Backend.PASSWORD).getJSONObject("user").getString("id");
		groupName = "Huddle " + me;
		// The group id is read from the JSON reply of the create request.
		groupId = new JSONObject(Backend.post(API + "create_group.php", "type", "create", "userId", meId, "name", groupName,
				"frnduserid", friendId)).getString("group_id");
	}

	@Test
	public void groupRowOpensTheChatWithItsStoredMessages() {
		// A text message (media type "0") from the friend, stored locally before the chat opens.
		store("m-" + groupId, friendId, "Stored hello", "0", "1500000000000");

		GroupMessagingActivity chat = openFromHome();

		TextView title = (TextView) chat.getSupportActionBar().getCustomView().findViewById(R.id.title_label);
		assertEquals(groupName, title.getText().toString());
		assertEquals(1, adapter(chat).getCount());
		assertEquals("Stored hello", text(chat, 0));
		// The message is from the friend's id, so it is shown as not mine.
		assertFalse(adapter(chat).getMessage(0).isMine());
		// Opening the chat records the group as the one being chatted in, under the
		// "LangBridgeApp" preferences.
		assertEquals(groupId, app.getSharedPreferences("LangBridgeApp", 0).getString("currentChattingGroupId", null));
	}

	@Test
	public void typedTextIsShownSentToTheGroupAndStored() throws Exception {
		GroupMessagingActivity chat = openFromHome();

		// Surrounding spaces are trimmed from both the bubble and the text sent.
		send(chat, "  Hello huddle  ");
		assertEquals("Hello huddle", text(chat, 0));
		assertTrue(adapter(chat).getMessage(0).isMine());
		// Stored only after the server answers: the stored id equals the id the server gave the
		// message.
		Device.waitFor(() -> stored().size() == 1);

		JSONObject sent = history(friendId).getJSONObject(0);
		assertEquals("Hello huddle", sent.getString("messagetext"));
		assertEquals(meId, sent.getString("fromuid"));
		assertEquals(sent.getString("id"), stored().get(0).getId());
		// The input is cleared after a send.
		assertEquals("", ((TextView) chat.findViewById(R.id.message_input)).getText().toString());
	}

	@Test
	public void twoQuickMessagesAreStoredWithTheirOwnTexts() throws Exception {
		GroupMessagingActivity chat = openFromHome();

		send(chat, "First");
		send(chat, "Second");
		Device.waitFor(() -> stored().size() == 2);

		String texts = stored().get(0).getText() + " " + stored().get(1).getText();
		// Both sends are in flight at once, so their storing order is not fixed; either order
		// passes as long as each keeps its own text.
		assertTrue(texts, texts.equals("First Second") || texts.equals("Second First"));
	}

	@Test
	public void blankTextIsNotSent() throws Exception {
		GroupMessagingActivity chat = openFromHome();

		// Only spaces counts as blank: no bubble is added and the server holds no messages ("0").
		send(chat, "   ");

		assertEquals(0, adapter(chat).getCount());
		assertEquals("0", Backend.api("chatMessage_v", "userId", meId, "groupId", groupId, "page", "1").getString("success"));
	}

	@Test
	public void rejectedSendDropsTheBubbleAndSaysSo() throws Exception {
		GroupMessagingActivity chat = openFromHome();
		// Leaving the group on the server first makes it refuse the next send.
		Backend.api("LeftgroupUser", "userId", meId, "groupId", groupId);

		send(chat, "Too late");
		// The bubble shown at once is removed when the server refuses the message.
		Device.waitFor(() -> adapter(chat).getCount() == 0);

		assertEquals(chat.getString(2131427424), ShadowToast.getTextOfLatestToast());
		// A refused message is never stored.
		assertTrue(stored().isEmpty());
	}

	@Test
	public void cameraPhotoIsUploadedToTheGroupAndStored() throws Exception {
		GroupMessagingActivity chat = openFromHome();

		// "Take Photo" starts the camera for a result with an output URI chosen by the app.
		chat.findViewById(R.id.attachment_button).performClick();
		Device.clickPopupItem("Take Photo");
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Writes 1000 bytes where the camera would put the photo, then returns RESULT_OK with no
		// data, so the app must use the output path it chose.
		Device.write(photo, 1000);
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

		assertEquals(photo.getName(), adapter(chat).getMessage(0).getName());
		// Media type 1 is an image; the message text is the file's name.
		assertEquals(1, adapter(chat).getMessage(0).getMediaType());
		Device.waitFor(() -> stored().size() == 1);
		assertEquals("1", stored().get(0).getMediaType());
		JSONObject sent = history(friendId).getJSONObject(0);
		assertEquals(photo.getName(), sent.getString("messagetext"));
		assertEquals("1", sent.getString("img"));
		// The uploaded file on the media host has the same 1000 bytes.
		assertEquals(1000, Backend.get("http://www.media-host.example/chatholic/uploads/" + photo.getName()).length());
	}

	@Test
	public void galleryVideoIsUploadedAsAVideo() throws Exception {
		File video = new File(app.getFilesDir(), "clip.mp4");
		Device.write(video, 3000);
		// The provider answers every query with this path, so the picked URI below resolves to
		// this file whatever its id.
		Device.MediaProvider.path = video.getAbsolutePath();
		GroupMessagingActivity chat = openFromHome();

		chat.findViewById(R.id.attachment_button).performClick();
		Device.clickPopupItem("Gallery");
		// The gallery dialog's negative button picks videos, which gives media type 2 below.
		Device.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));

		assertEquals(2, adapter(chat).getMessage(0).getMediaType());
		Device.waitFor(() -> stored().size() == 1);
		assertEquals("2", stored().get(0).getMediaType());
		assertEquals("2", history(friendId).getJSONObject(0).getString("img"));
	}

	@Test
	public void galleryImageOfTwoMegabytesIsRefused() throws Exception {
		File big = new File(app.getFilesDir(), "big.jpg");
		// 2 × 1024 × 1024 = 2,097,152 bytes is already over the image limit.
		Device.write(big, 2 * 1024 * 1024);
		Device.MediaProvider.path = big.getAbsolutePath();
		GroupMessagingActivity chat = openFromHome();

		chat.findViewById(R.id.attachment_button).performClick();
		Device.clickPopupItem("Gallery");
		// The positive button picks images.
		Device.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
		// Lets the refusal toast be posted.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(chat.getString(R.string.msg_image_limit), ShadowToast.getTextOfLatestToast());
		assertEquals(0, adapter(chat).getCount());
	}

	@Test
	public void chatHistoryReplacesTheListWithTheServerCopy() throws Exception {
		// A message kept only locally, and a later one from the friend kept only on the server.
		store("old-" + groupId, meId, "Only here", "0", "1500000000000");
		Backend.api("sendMessage_v", "userId", friendId, "groupId", groupId, "msg", "From the friend", "timestamp", "1600000000000");
		GroupMessagingActivity chat = openFromHome();
		assertEquals("Only here", text(chat, 0));

		chat.getSupportActionBar().getCustomView().findViewById(R.id.menu_layout).performClick();
		// From here tasks run inline, so the history fetch runs inside the tap; tapPopupItem does
		// not idle, so the UI-thread part has not run yet.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Device.tapPopupItem(chat.getString(R.string.menu_chat_history));
		assertEquals("the background part leaves the shown list to the UI thread", "Only here", text(chat, 0));
		// Once waitFor idles the looper, the list holds only the server's message.
		Device.waitFor(() -> adapter(chat).getCount() == 1 && "From the friend".equals(text(chat, 0)));

		// The local store is replaced as well: the local-only message is gone and the friend's is
		// stored.
		assertEquals(1, stored().size());
		assertEquals("From the friend", stored().get(0).getText());
		assertEquals(friendId, stored().get(0).getUserId());
	}

	@Test
	public void photoMissingOnTheServerSaysTheDownloadFailed() throws Exception {
		// A stored image message (media type "1") whose file the server does not have.
		store("p-" + groupId, friendId, "IMG_" + groupId + ".jpg", "1", "1500000000000");
		GroupMessagingActivity chat = openFromHome();

		ListView list = (ListView) chat.findViewById(R.id.message_list);
		adapter(chat).getView(0, null, list).findViewById(R.id.image_message).performClick();
		// Waits for the download's dialog to close before reading the toast.
		Device.waitFor(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals("Download failed, Please try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitHuddleLeavesTheGroupAndReturnsHomeWithoutIt() throws Exception {
		store("m-" + groupId, friendId, "Bye", "0", "1500000000000");
		GroupMessagingActivity chat = openFromHome();

		chat.getSupportActionBar().getCustomView().findViewById(R.id.menu_layout).performClick();
		Device.clickPopupItem(chat.getString(R.string.menu_exit_huddle));
		// Confirms leaving with the positive button, then waits for the chat to finish.
		Device.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		Device.waitFor(chat::isFinishing);

		// Leaving returns to the home list, empties the group's stored messages and the cached
		// conversations, and the server's list no longer has the group.
		assertEquals(FriendListActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		assertTrue(stored().isEmpty());
		assertTrue(RequestConfig.getInstance().getConversations().isEmpty());
		JSONObject list = Backend.api("freindlist_v", "userId", meId);
		assertFalse(list.toString(), list.toString().contains("\"group_id\":\"" + groupId + "\""));
	}

	@Test
	public void deleteSelectedRemovesAJustSentMessageFromTheListAndTheStore() throws Exception {
		GroupMessagingActivity chat = openFromHome();
		send(chat, "Oops");
		Device.waitFor(() -> stored().size() == 1);

		ListView list = (ListView) chat.findViewById(R.id.message_list);
		// Checking a row starts the list's multi-choice action mode, read from the ListView's own
		// field; its title counts the selection.
		list.setItemChecked(0, true);
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		assertEquals("1 Selected", mode.getTitle().toString());
		// Runs the delete action as its menu item would, removing the row and its stored copy.
		mode.getMenu().performIdentifierAction(R.id.actionDelete, 0);

		assertEquals(0, adapter(chat).getCount());
		assertTrue(stored().isEmpty());
	}

	/** Opens the home list, waits for the server's list and taps the group's row. */
	private GroupMessagingActivity openFromHome() {
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		// The adapter stays null until the home list has loaded from the server.
		Device.waitFor(() -> FriendListActivity.getFriendAdapter(home) != null);
		FriendListAdapter rows = FriendListActivity.getFriendAdapter(home);
		ListView list = (ListView) home.findViewById(R.id.friend_list);
		for (int i = 0; i < rows.getCount(); i++) {
			// Rows are matched by group id, since friends and other groups may also be rows.
			if (rows.getEntry(i).isGroup() && groupId.equals(rows.getEntry(i).getGroup().getGroupId())) {
				list.performItemClick(rows.getView(i, null, list), i, i);
				Intent next = shadowOf(home).getNextStartedActivity();
				return Robolectric.buildActivity(GroupMessagingActivity.class, next).setup().get();
			}
		}
		throw new AssertionError("no row for group " + groupId);
	}

	private static void send(GroupMessagingActivity chat, String text) {
		((TextView) chat.findViewById(R.id.message_input)).setText(text);
		// The camera_button is what sends typed text.
		chat.findViewById(R.id.camera_button).performClick();
	}

	private static GroupMessageListAdapter adapter(GroupMessagingActivity chat) {
		return GroupMessagingActivity.getMessageAdapter(chat);
	}

	/** The text the row at this position shows. */
	private static String text(GroupMessagingActivity chat, int position) {
		ListView list = (ListView) chat.findViewById(R.id.message_list);
		// A fresh row from the adapter, read without depending on what is on screen.
		View row = adapter(chat).getView(position, null, list);
		return ((TextView) row.findViewById(R.id.text_message)).getText().toString();
	}

	private List<GroupMessage> stored() {
		// getFriendList with the group id returns the messages stored for this group.
		return MessageStore.getInstance(app).getFriendList(groupId);
	}

	private void store(String id, String userId, String text, String mediaType, String timestamp) {
		GroupMessage message = new GroupMessage();
		message.setId(id);
		message.setGroupId(groupId);
		message.setUserId(userId);
		message.setText(text);
		message.setMediaType(mediaType);
		message.setSenderDateTime(timestamp);
		message.setUserName("Friend");
		// sendListQuery writes the message into the local store.
		MessageStore.getInstance(app).sendListQuery(message);
	}

	/** The group's messages on the server, as a member sees them. */
	private JSONArray history(String userId) throws Exception {
		// Page 1 of the group's messages as userId sees them; the array is "message_info".
		return Backend.api("chatMessage_v", "userId", userId, "groupId", groupId, "page", "1").getJSONArray("message_info");
	}

}
