/*
 * Exercises push-driven flows: the friend's server calls should reach the test user's push id,
 * Device.deliverPushes hands them to the app, and the tests check stored group messages, posted
 * notifications, started activities and the cached home conversations. setUp clears the
 * StateHolder, InstanceHolder and RequestConfig state, gives the notification sound a duration so
 * an open chat can play it, then signs up and logs in the user. It also signs up a friend directly
 * through the API and has that friend create a group that includes the user. The two users are not
 * made friends.
 */
package com.zenderia.chatoholic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import unnamed.Conversation;
import unnamed.FriendListAdapter;
import unnamed.GroupMessage;
import unnamed.InstanceHolder;
import unnamed.MessageStore;
import unnamed.RequestConfig;
import unnamed.StateHolder;

/**
 * Push jobs (a group message, a friend request, removal from a group) through the stand-in server's real pushes, the push receiver, GCMIntentService
 * and MessageDispatcher: the user logs in and is a member of a group its friend (the admin) made.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	private Context app;
	/**
	 * push is the test user's push id, and deliverPushes takes it to hand over the pushes meant
	 * for that user.
	 */
	private String push, meId, friend, friendId, friendName, groupId, groupName;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// AsyncTask bodies run inline, so any request started by a push is done when deliverPushes
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RequestConfig.getInstance().setConversations(null);
		StateHolder.setCurrentGroup(null);
		StateHolder.setGroupToOpen(null);
		StateHolder.setIndex(0);
		InstanceHolder.setCurrentFriend(null);
		InstanceHolder.setFriendToOpen(null);
		// the device's notification sound, which the open chat plays on a push
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		// The test user's push id. The friend's is built separately from the friend's own name.
		push = "push-" + Backend.newName();
		String me = Backend.signUp(push);
		friend = Backend.newName();
		friendName = "Friend " + friend;
		// The friend is signed up with an explicit full name, so the stored sender name and the
		// request text can be compared with friendName.
		Backend.api("signUpUser", "fullname", friendName, "username", friend, "password", Backend.PASSWORD, "mobile", "12345678",
				"emailid", friend + "@mail.example", "language", "English", "language_key", "en", "gcm_reg_id", "push-" + friend);
		meId = Backend.logIn(app, me, push).getUserId();
		friendId = Backend.api("login", "username", friend, "password", Backend.PASSWORD).getJSONObject("user").getString("id");
		groupName = "Huddle " + friend;
		// The friend creates the group with the test user as the only other member.
		groupId = new JSONObject(Backend.post("http://www.chatapi.example/chatholic/create_group.php", "type", "create",
				"userId", friendId, "name", groupName, "frnduserid", meId)).getString("group_id");
	}

	@Test
	public void groupMessageIsNotifiedWhenItsChatIsClosedAndShownAtOnceWhenOpen() throws Exception {
		// The friend posts to the group through the API while no chat is open.
		Backend.api("sendMessage_v", "userId", friendId, "groupId", groupId, "msg", "Hello huddle", "timestamp", "1600000000000");

		Device.deliverPushes(app, push);

		// The push is stored locally under the group id, with the sender's id and full name.
		List<GroupMessage> stored = MessageStore.getInstance(app).getFriendList(groupId);
		assertEquals(1, stored.size());
		assertEquals("Hello huddle", stored.get(0).getText());
		assertEquals(friendId, stored.get(0).getUserId());
		assertEquals(friendName, stored.get(0).getUserName());
		// With the chat closed, a notification titled with the group name is posted, and tapping
		// it opens the group chat.
		Notification posted = onlyNotification();
		assertEquals(groupName, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Hello huddle", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(GroupMessagingActivity.class.getName(), tap.getComponent().getClassName());

		// A chat built from the tap intent shows the stored message as its first row.
		GroupMessagingActivity chat = Robolectric.buildActivity(GroupMessagingActivity.class, tap).setup().get();
		assertFalse(chat.isFinishing());
		assertEquals(groupName, ((TextView) chat.getSupportActionBar().getCustomView().findViewById(R.id.title_label)).getText().toString());
		assertEquals("Hello huddle", text(chat, 0));

		notifications().cancelAll();
		// A second message, timestamped 1000 ms after the first.
		Backend.api("sendMessage_v", "userId", friendId, "groupId", groupId, "msg", "Live now", "timestamp", "1600000001000");
		Device.deliverPushes(app, push);

		// The open chat adds the message at once and the store also keeps it. A broadcast with the
		// display action, limited to the app's package, carries it.
		assertEquals(2, GroupMessagingActivity.getMessageAdapter(chat).getCount());
		assertEquals("Live now", text(chat, 1));
		assertEquals(2, MessageStore.getInstance(app).getFriendList(groupId).size());
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(sent ->
				"com.zenderia.chatoholic.DISPLAY_GROUP_MESSAGE".equals(sent.getAction()) && app.getPackageName().equals(sent.getPackage())));
	}

	@Test
	public void newFriendRequestIsNotifiedAndItsTapOpensThePendingRequests() throws Exception {
		// The friend sends the test user a friend request.
		Backend.api("addNewFriend", "userId", friendId, "frnduserid", meId);

		Device.deliverPushes(app, push);

		// A request notification uses the app name as its title, and its tap opens the pending
		// requests with isBack set to true.
		Notification posted = onlyNotification();
		assertEquals(app.getString(R.string.app_name), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(friendName + " sent you a friend request", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(PendingRequestActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("isBack", false));

		PendingRequestActivity requests = Robolectric.buildActivity(PendingRequestActivity.class, tap).setup().get();
		// Idling lets the pending-request list load from the server.
		idle();
		ListView list = (ListView) requests.findViewById(R.id.lvFriendRequest);
		assertEquals(1, list.getAdapter().getCount());
		// The request row shows the friend's username, not the full name.
		assertEquals(friend, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.request_name)).getText().toString());
	}

	@Test
	public void removalByTheAdminDropsTheGroupFromTheHomeListAndSaysSo() throws Exception {
		// Loading the home list first fills the cached conversations that the removal push must
		// update.
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		idle();
		assertTrue(hasGroup(FriendListActivity.getFriendAdapter(home)));
		// The friend, who created the group, removes the test user from it.
		Backend.api("RemovegroupUser", "userId", friendId, "frnduserid", meId, "groupId", groupId);

		Device.deliverPushes(app, push);

		for (Object entry : RequestConfig.getInstance().getConversations()) {
			assertFalse(((Conversation) entry).isGroup() && groupId.equals(((Conversation) entry).getGroup().getGroupId()));
		}
		Notification posted = onlyNotification();
		assertEquals(groupName, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("You remove from " + groupName + " by admin", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The app also starts the home list again, and rebuilding it shows that the reloaded list
		// lacks the group.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FriendListActivity.class.getName(), next.getComponent().getClassName());
		FriendListActivity again = Robolectric.buildActivity(FriendListActivity.class, next).setup().get();
		idle();
		assertFalse(hasGroup(FriendListActivity.getFriendAdapter(again)));
	}

	@Test
	public void removalWithTheHomeListNotLoadedIsStillNotified() throws Exception {
		// No home list is built, so the cached conversations stay null from setUp. The removal
		// must still post its notification.
		Backend.api("RemovegroupUser", "userId", friendId, "frnduserid", meId, "groupId", groupId);

		Device.deliverPushes(app, push);

		assertEquals("You remove from " + groupName + " by admin",
				onlyNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void leavingAGroupOpenedFromItsNotificationDropsOnlyItsHomeRow() throws Exception {
		// A second group from the same friend, so the home cache holds two groups and the message
		// push notifies only for the second.
		String otherId = new JSONObject(Backend.post("http://www.chatapi.example/chatholic/create_group.php", "type", "create",
				"userId", friendId, "name", "Other " + friend, "frnduserid", meId)).getString("group_id");
		Robolectric.buildActivity(FriendListActivity.class).setup();
		idle();
		Backend.api("sendMessage_v", "userId", friendId, "groupId", otherId, "msg", "Hello", "timestamp", "1600000000000");
		Device.deliverPushes(app, push);
		Intent tap = shadowOf(onlyNotification().contentIntent).getSavedIntent();
		GroupMessagingActivity chat = Robolectric.buildActivity(GroupMessagingActivity.class, tap).setup().get();

		// Menu, then the exit item, then confirm: the test user leaves the group opened from the
		// notification.
		chat.getSupportActionBar().getCustomView().findViewById(R.id.menu_layout).performClick();
		Device.clickPopupItem(chat.getString(R.string.menu_exit_huddle));
		Device.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

		assertTrue(chat.isFinishing());
		// Only the other group remains in the cached conversations.
		List<?> rows = RequestConfig.getInstance().getConversations();
		assertEquals(1, rows.size());
		assertEquals(groupId, ((Conversation) rows.get(0)).getGroup().getGroupId());
	}

	private boolean hasGroup(FriendListAdapter rows) {
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getEntry(i).isGroup() && groupId.equals(rows.getEntry(i).getGroup().getGroupId())) {
				return true;
			}
		}
		return false;
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification onlyNotification() {
		List<Notification> posted = shadowOf(notifications()).getAllNotifications();
		// Fails unless exactly one notification is posted.
		assertEquals(1, posted.size());
		return posted.get(0);
	}

	/** The text the group chat's row at this position shows. */
	private static String text(GroupMessagingActivity chat, int position) {
		// Builds the row view straight from the chat's adapter, so the text can be read without a
		// layout pass.
		ListView list = (ListView) chat.findViewById(R.id.message_list);
		return ((TextView) GroupMessagingActivity.getMessageAdapter(chat).getView(position, null, list)
				.findViewById(R.id.text_message)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
