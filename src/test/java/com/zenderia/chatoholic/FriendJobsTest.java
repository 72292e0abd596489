/*
 * Drives the app's friend screens end to end under Robolectric: each test builds an activity,
 * idles the main looper so loads and posted results land, then checks list rows, toasts, dialog
 * buttons and the intents a screen starts. Users and friendships are made directly through Backend
 * calls before a screen opens, so its first load already shows them. Screen hops are followed by
 * taking the next started intent and building the target activity from it, since Robolectric
 * records started activities but does not run them. Setup runs AsyncTasks inline and clears the
 * two cached lists, so each test sees only the users it makes.
 */
package com.zenderia.chatoholic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import unnamed.InstanceHolder;
import unnamed.RequestConfig;
import unnamed.SessionPrefs;

/**
 * Friend jobs through their screens and the stand-in server: home list, filter, find
 * people and send a request, answer requests, sent requests, a friend's profile, the home menu.
 * Background tasks run inline, so each one has answered when execute() returns.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
	/**
	 * Application context, used to log in on the device and to read SessionPrefs afterwards.
	 */
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Runnable::run makes each AsyncTask's background part run synchronously inside execute();
		// what the task posts back to the main looper still needs idle(), which is why every
		// screen build is followed by one.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// the app caches its lists per process; each test starts like a fresh process
		RequestConfig.getInstance().setConversations(null);
		RequestConfig.getInstance().setRegisteredUsers(null);
	}

	@Test
	public void homeListShowsFriendsAndGroupsAndOpensTheirChats() throws Exception {
		// logIn() gives { username, id } and user() gives { username, id, full name }; index 1 is
		// the id every server call takes.
		String[] me = logIn(), friend = user();
		befriend(me, friend);
		// The group is made with a form post to create_group.php rather than an api() call, with
		// the friend as its other member.
		Backend.post("http://www.chatapi.example/chatholic/create_group.php", "type", "create", "userId", me[1],
				"name", "Hikers", "frnduserid", friend[1]);
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		// Lets the list load's result reach the adapter before the rows are counted.
		idle();
		ListView list = (ListView) home.findViewById(R.id.friend_list);
		// One friend row plus one group row; the friend comes first and the group second, as the
		// next two asserts require.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(friend[0], rowText(list, 0, R.id.name_text));
		assertEquals("Hikers", rowText(list, 1, R.id.name_text)); // the group's name, not its icon
		// The subtitle counts both rows, so a group is included in the "Friends" number.
		assertEquals("2 Friends", text(home, R.id.subtitleText));

		// A null view is enough because the click is resolved by position: row 0 is the friend, so
		// the chat screen opens and InstanceHolder holds that friend.
		list.performItemClick(null, 0, 0);
		assertEquals(MessagingActivity.class.getName(), next(home).getComponent().getClassName());
		assertEquals(friend[1], InstanceHolder.getCurrentFriend().getUserId());
		// Row 1 is the group, so the group chat screen opens instead.
		list.performItemClick(null, 1, 1);
		assertEquals(GroupMessagingActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void typingFiltersTheHomeListByName() throws Exception {
		String[] me = logIn(), ann = user(), bob = user();
		befriend(me, ann);
		befriend(me, bob);
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		idle();
		ListView list = (ListView) home.findViewById(R.id.friend_list);
		EditText search = home.getSupportActionBar().getCustomView().findViewById(R.id.search_field);
		// The name is typed in upper case, so the single match shows the filter ignores case.
		search.setText(bob[0].toUpperCase());
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(bob[0], rowText(list, 0, R.id.name_text));

		// With no match at all, the list is hidden and the empty-list item shown, rather than an
		// empty list left visible.
		search.setText("nobody-by-this-name");
		idle();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.empty_list_item).getVisibility());
	}

	@Test
	public void findPeopleAndSendAFriendRequest() throws Exception {
		String[] me = logIn(), other = user();
		AddFriendActivity screen = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		idle();
		View header = screen.getSupportActionBar().getCustomView();
		// Clears the search field before typing, so the typed name is the whole query.
		header.findViewById(R.id.searchClearLayoutId).performClick();
		((EditText) header.findViewById(R.id.friendNameInputId)).setText(other[0]);
		// Lets the search request's result fill the list.
		idle();
		ListView list = (ListView) screen.findViewById(R.id.addFrienListViewId);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(other[0], rowText(list, 0, R.id.lblFriendName));

		// The add button asks for confirmation first; on this dialog "Send" is the negative
		// button, and dialogButton() fails if the label and button ever swap.
		row(list, 0).findViewById(R.id.statusAddButton).performClick();
		dialogButton(AlertDialog.BUTTON_NEGATIVE, "Send");
		assertEquals("Your Friend Request has been sent successfully ...", ShadowToast.getTextOfLatestToast());
		// The row leaves the results once the request is sent.
		assertEquals(0, list.getAdapter().getCount());
		// The server now lists the other user among the requests this user has pending.
		assertEquals(other[1], Backend.api("pendinguserrequest", "userId", me[1]).getJSONArray("friend")
				.getJSONObject(0).getString("id"));
	}

	@Test
	public void answeringRequestsAcceptsOneRejectsOneAndTheHomeListShowsTheNewFriend() throws Exception {
		// old is already a friend; ann and bob each send a request to me, ann first.
		String[] me = logIn(), old = user(), ann = user(), bob = user();
		befriend(me, old);
		Backend.api("addNewFriend", "userId", ann[1], "frnduserid", me[1]);
		Backend.api("addNewFriend", "userId", bob[1], "frnduserid", me[1]);
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		idle();
		// Requests not yet answered stay off the home list, so only old shows.
		assertEquals(1, ((ListView) home.findViewById(R.id.friend_list)).getAdapter().getCount());
		// The friends button opens a popup; its "Friend Requests" item starts the requests screen,
		// built below from that intent.
		home.getSupportActionBar().getCustomView().findViewById(R.id.friends_button).performClick();
		Device.clickPopupItem("Friend Requests");
		PendingRequestActivity requests = Robolectric.buildActivity(PendingRequestActivity.class, next(home)).setup().get();
		idle();
		ListView list = (ListView) requests.findViewById(R.id.lvFriendRequest);
		// ann's request arrived first, so she is row 0.
		assertEquals(ann[0], rowText(list, 0, R.id.request_name));

		// Accepting removes ann's row, so bob moves to row 0 and is the one rejected next.
		row(list, 0).findViewById(R.id.request_accept).performClick();
		dialogButton(AlertDialog.BUTTON_NEGATIVE, "Accept");
		assertEquals("You added friend Successfully", ShadowToast.getTextOfLatestToast());
		row(list, 0).findViewById(R.id.request_reject).performClick();
		dialogButton(AlertDialog.BUTTON_NEGATIVE, "Reject");
		assertEquals("You reject friend request!!!", ShadowToast.getTextOfLatestToast());
		// Both answers are done, so no request rows remain.
		assertEquals(0, list.getAdapter().getCount());

		// Going back starts a new home screen rather than resuming the old one, so it is built
		// from that intent and reloads.
		requests.onBackPressed();
		FriendListActivity again = Robolectric.buildActivity(FriendListActivity.class, next(requests)).setup().get();
		idle();
		ListView friends = (ListView) again.findViewById(R.id.friend_list);
		// old plus the newly accepted ann; the rejected bob does not appear.
		assertEquals(2, friends.getAdapter().getCount());
		assertEquals(ann[0], rowText(friends, 1, R.id.name_text));
	}

	@Test
	public void friendRequestsRefreshShowsARequestThatArrivedSince() throws Exception {
		String[] me = logIn(), ann = user();
		PendingRequestActivity requests = Robolectric.buildActivity(PendingRequestActivity.class).setup().get();
		idle();
		// With no requests yet, the placeholder shows instead of the list.
		assertEquals(View.VISIBLE, requests.findViewById(R.id.llNoFriendRequest).getVisibility());
		Backend.api("addNewFriend", "userId", ann[1], "frnduserid", me[1]);

		// The right-hand action bar area reloads the requests, which picks up ann's request sent
		// after the screen opened.
		requests.findViewById(R.id.actionBarRightLinearLayout).performClick();
		idle();

		ListView list = (ListView) requests.findViewById(R.id.lvFriendRequest);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, requests.findViewById(R.id.llNoFriendRequest).getVisibility());
		assertEquals(ann[0], rowText(list, 0, R.id.request_name));
	}

	@Test
	public void sentRequestsListAndCancel() throws Exception {
		String[] me = logIn(), other = user();
		// me sends a request to other, so the sent list has exactly one row.
		Backend.api("addNewFriend", "userId", me[1], "frnduserid", other[1]);
		SentFriendRequestListActivity screen = Robolectric.buildActivity(SentFriendRequestListActivity.class).setup().get();
		idle();
		ListView list = (ListView) screen.findViewById(R.id.request_list);
		assertEquals(other[0], rowText(list, 0, R.id.sent_request_name));

		row(list, 0).findViewById(R.id.sent_request_cancel).performClick();
		// On this dialog "Yes" is the negative button.
		dialogButton(AlertDialog.BUTTON_NEGATIVE, "Yes");
		assertEquals("Your friend request has cancelled ...!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		// A success of "0" means the server has no pending request from me left.
		assertEquals("0", Backend.api("pendinguserrequest", "userId", me[1]).getString("success"));
	}

	@Test
	public void viewAFriendsProfileFromTheChat() throws Exception {
		String[] me = logIn(), friend = user();
		befriend(me, friend);
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		idle();
		((ListView) home.findViewById(R.id.friend_list)).performItemClick(null, 0, 0);
		MessagingActivity chat = Robolectric.buildActivity(MessagingActivity.class, next(home)).setup().get();
		idle();
		// Opens the chat's menu popup through the activity's static accessor to its menu layout.
		MessagingActivity.getMenuLayout(chat).performClick();
		Device.clickPopupItem(chat.getString(R.string.menu_view_profile));
		ViewFriendProfileActivity profile = Robolectric.buildActivity(ViewFriendProfileActivity.class, next(chat)).setup().get();
		// Index 2 is the full name the server returned at login in user().
		assertEquals(friend[2], text(profile, R.id.friendFullName));
		assertEquals(friend[0], text(profile, R.id.friendUserName));
		// The email is the username at the mail domain used at sign-up.
		assertEquals(friend[0] + "@mail.example", text(profile, R.id.friendEmail));
		profile.findViewById(R.id.viewProfileBack).performClick();
		// The back control finishes the profile screen instead of starting another one.
		assertTrue(profile.isFinishing());
	}

	@Test
	public void homeHeaderReachesEveryScreenShareAndLogout() throws Exception {
		logIn();
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		idle();
		View header = home.getSupportActionBar().getCustomView();
		// The add and chats buttons start their screens directly, with no popup.
		header.findViewById(R.id.add_friend).performClick();
		assertEquals(AddFriendActivity.class.getName(), next(home).getComponent().getClassName());
		header.findViewById(R.id.chats_button).performClick();
		assertEquals(NewGroupCreateActivity.class.getName(), next(home).getComponent().getClassName());
		header.findViewById(R.id.friends_button).performClick();
		Device.clickPopupItem("Sent Requests");
		assertEquals(SentFriendRequestListActivity.class.getName(), next(home).getComponent().getClassName());
		// Each pair is a popup label and the screen it must start; the popup is reopened before
		// each tap.
		String[][] screens = { { "Profile", ProfileActivity.class.getName() },
				{ "Change Password", ChangePassActivity.class.getName() },
				{ "Privacy Policy", PrivacyPolicyActivity.class.getName() } };
		for (String[] screen : screens) {
			header.findViewById(R.id.back_button).performClick();
			Device.clickPopupItem(screen[0]);
			assertEquals(screen[1], next(home).getComponent().getClassName());
		}
		header.findViewById(R.id.back_button).performClick();
		Device.clickPopupItem("Share");
		// Share wraps a send intent in a chooser; the wrapped text must carry the app's store
		// listing address.
		Intent chooser = next(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.zenderia.chatoholic"));

		header.findViewById(R.id.back_button).performClick();
		Device.clickPopupItem("Logout");
		// "No" is the negative button and must leave the session logged in.
		dialogButton(AlertDialog.BUTTON_NEGATIVE, "No");
		assertTrue(new SessionPrefs(context).isLoggedIn());
		header.findViewById(R.id.back_button).performClick();
		Device.clickPopupItem("Logout");
		// "Yes" is the positive button; it ends the session and starts the logout screen.
		dialogButton(AlertDialog.BUTTON_POSITIVE, "Yes");
		assertFalse(new SessionPrefs(context).isLoggedIn());
		Intent logout = next(home);
		assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
		int clearing = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
		// Masking with the three flags lets the intent carry extra flags while still requiring all
		// three.
		assertEquals(clearing, logout.getFlags() & clearing);
	}

	@Test
	public void findPeopleListsEveryoneEvenWhenTwoShareAFullName() throws Exception {
		logIn();
		// Both users share this full name but get their own username, email and push id.
		String fullName = "Twin " + Backend.newName();
		for (int i = 0; i < 2; i++) {
			Backend.api("signUpUser", "fullname", fullName, "username", Backend.newName(), "password", Backend.PASSWORD,
					"mobile", "98765432", "emailid", Backend.newName() + "@mail.example", "language", "English",
					"language_key", "en", "gcm_reg_id", "push-" + Backend.newName());
		}
		AddFriendActivity screen = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		idle();
		((EditText) screen.getSupportActionBar().getCustomView().findViewById(R.id.friendNameInputId)).setText(fullName);
		idle();
		// Two rows: users with the same full name must not collapse into one row.
		assertEquals(2, ((ListView) screen.findViewById(R.id.addFrienListViewId)).getAdapter().getCount());
	}

	// ---- helpers ----

	/** A new user on the server: { username, id, full name }. */
	private static String[] user() throws Exception {
		// Signs up with its own push id, then logs in through the API only, to read the id and
		// full name without touching the device's session.
		String name = Backend.signUp("push-" + Backend.newName());
		JSONObject user = Backend.api("login", "username", name, "password", Backend.PASSWORD, "gcm_register_id", "x")
				.getJSONObject("user");
		return new String[] { name, user.getString("id"), user.getString("fullname") };
	}

	/** A new user, signed in on this device. */
	private String[] logIn() throws Exception {
		String name = Backend.signUp("push-" + Backend.newName());
		// Backend.logIn signs this user in on the device, unlike user(), and its result supplies
		// the id.
		return new String[] { name, Backend.logIn(context, name, "push-" + name).getUserId() };
	}

	private static void befriend(String[] a, String[] b) throws Exception {
		// A friendship needs both steps: a sends the request and b approves it with "1".
		Backend.api("addNewFriend", "userId", a[1], "frnduserid", b[1]);
		Backend.api("responseOfFriendReqs", "userId", b[1], "frnduserid", a[1], "approve_or_deny", "1");
	}

	private static void idle() {
		// Runs everything queued on the main looper, including results that tasks post back.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity activity) {
		// Takes the next started intent off the queue, so each call consumes one start and calls
		// must follow the starts in order.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Views such as the subtitle live in the action bar's custom view, not in the content, so
		// the lookup falls back there.
		if (view == null) {
			view = ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getCustomView().findViewById(id);
		}
		return ((TextView) view).getText().toString();
	}

	private static View row(ListView list, int position) {
		// A fresh row with no recycled view, so the test reads the adapter's output and clicks
		// buttons bound by it, whatever is on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static void dialogButton(int which, String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the label first catches a dialog whose positive and negative buttons are
		// swapped.
		assertEquals(label, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		idle();
	}
}
