/*
 * Drives the group management flows end to end in Robolectric, building each screen from the
 * intent the previous screen started, clicking its views and then checking toasts, list adapters,
 * the shared RequestConfig and StateHolder state, and the group as the server lists it. setUp runs
 * AsyncTask bodies inline, clears that shared state, then registers a logged-in user with two
 * approved friends. Most tests first create a group directly through the server with newGroup and
 * then reach GroupInfoActivity through openInfo, which walks the home list, the group chat and the
 * chat title in that order. Wherever a click starts server work whose result is asserted, idle()
 * runs the main looper first.
 */
package com.zenderia.chatoholic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChatGroup;
import unnamed.ChatListItem;
import unnamed.FriendListAdapter;
import unnamed.RequestConfig;
import unnamed.StateHolder;

/**
 * Group management jobs (create, info, add members, remove a member, rename, change the icon)
 * through the real screens and the stand-in server. A user with two friends is signed up and logged
 * in; the group jobs start from a group of the user and the first friend.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManageJobsTest {
	/**
	 * Base of the server endpoints that newGroup and the non-creator test post to directly,
	 * without going through any screen.
	 */
	private static final String API = "http://www.chatapi.example/chatholic/";
	private Context app;
	/**
	 * groupId is set by newGroup or by the non-creator test, and openInfo and serverGroup read it,
	 * so a test must set it before calling either of them.
	 */
	private String meId, friendId, otherId, groupId, groupName;

	@Before
	public void setUp() throws Exception {
		// With AsyncTask bodies run on the calling thread, a request has finished by the next
		// line, and only the main looper's posted work still needs idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		// These singletons keep their values between tests in one run, so the cached
		// conversations, friend list, group draft and current group are all reset here before any
		// screen is built.
		RequestConfig.getInstance().setConversations(null);
		RequestConfig.getInstance().setFriendList(null);
		RequestConfig.getInstance().setEditedGroup(null);
		StateHolder.setCurrentGroup(null);
		StateHolder.setGroupToOpen(null);
		// The same push string is used for both sign-up and login of the test user.
		String push = "push-" + Backend.newName();
		String me = Backend.signUp(push);
		meId = Backend.logIn(app, me, push).getUserId();
		// The first friend is the one newGroup usually adds. The second stays outside the group,
		// which is why the add-members screen offers exactly one candidate.
		friendId = befriend();
		otherId = befriend();
		groupName = "Huddle " + me;
	}

	/**
	 * Needs meId to be set already: it signs up a user, logs in through the API only to read its
	 * id, sends a request from the test user, and has the new user answer it with approve_or_deny
	 * set to 1.
	 */
	private String befriend() throws Exception {
		String name = Backend.signUp("push-" + Backend.newName());
		String id = Backend.api("login", "username", name, "password", Backend.PASSWORD).getJSONObject("user").getString("id");
		Backend.api("addNewFriend", "userId", meId, "frnduserid", id);
		Backend.api("responseOfFriendReqs", "userId", id, "frnduserid", meId, "approve_or_deny", "1");
		return id;
	}

	@Test
	public void createGroupWithNameCameraIconAndSelectedFriendsShowsItOnTheHomeList() throws Exception {
		// Opening the home list first, with the looper idled, lets its load finish before the
		// group screens are built.
		home();
		// The camera result is saved through the media content provider: the provider is
		// registered under the MediaStore authority with its path set to icon.jpg, and the
		// resolver writes that provider's URI into the same file.
		File icon = new File(app.getCacheDir(), "icon.jpg");
		Device.MediaProvider.path = icon.getAbsolutePath();
		Robolectric.buildContentProvider(Device.MediaProvider.class).create(MediaStore.AUTHORITY);
		shadowOf(app.getContentResolver()).registerOutputStream(Device.MediaProvider.URI, new FileOutputStream(icon));
		NewGroupCreateActivity create = Robolectric.buildActivity(NewGroupCreateActivity.class).setup().get();

		create.findViewById(R.id.groupIcon).performClick();
		// In the picture-source dialog the negative button picks the camera. The gallery test
		// below uses the positive button.
		Device.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 20 by 20 bitmap comes back in the "data" extra, which is where the camera's result is
		// read from.
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		// The draft group is kept in RequestConfig's edited group and its icon is the local file
		// path. This draft is why setUp clears the edited group.
		assertEquals(icon.getAbsolutePath(), RequestConfig.getInstance().getEditedGroup().getGroupIcon());
		((EditText) create.findViewById(R.id.groupNameInput)).setText("  " + groupName + " ");
		header(create, R.id.iconLayout).performClick();

		GroupMemberAddActivity members = next(create, GroupMemberAddActivity.class);
		// Two rows, one for each friend made in setUp.
		assertEquals(2, ((ListView) members.findViewById(R.id.new_group_list)).getAdapter().getCount());
		CheckBox all = (CheckBox) header(members, R.id.select_all);
		all.performClick();
		header(members, R.id.confirm_layout).performClick();
		// Runs the create request's posted result, which raises the success toast and opens the
		// home list.
		idle();

		assertEquals("Group Created Successfully", ShadowToast.getTextOfLatestToast());
		FriendListActivity home = next(members, FriendListActivity.class);
		FriendListAdapter rows = FriendListActivity.getFriendAdapter(home);
		ChatGroup group = null;
		// The user has no other group, so the single group row found here is the one just created.
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getEntry(i).isGroup()) {
				group = rows.getEntry(i).getGroup();
			}
		}
		assertEquals(groupName, group.getGroupName());
		assertEquals(meId, group.getCreatedBy());
		// Three members: the creator plus both friends selected by select-all.
		assertEquals(3, group.getMembers().size());
		// After creation the icon is no longer the local path but the server's uploads URL.
		// Fetching it shows the file reached the server and is not empty.
		assertTrue(group.getGroupIcon().startsWith("http://server.example/chatholic/uploads/"));
		assertTrue(Backend.get(group.getGroupIcon()).length() > 0);
	}

	@Test
	public void createGroupRefusesAShortNameAMissingIconAndNoSelectedMember() throws Exception {
		home();
		NewGroupCreateActivity create = Robolectric.buildActivity(NewGroupCreateActivity.class).setup().get();
		((EditText) create.findViewById(R.id.groupNameInput)).setText(" ab ");
		// " ab " trims to two characters, so the name check refuses it before the icon is looked
		// at.
		header(create, R.id.iconLayout).performClick();
		assertEquals("Huddle Messaging name should not be empty or 3 characters long", ShadowToast.getTextOfLatestToast());

		((EditText) create.findViewById(R.id.groupNameInput)).setText(groupName);
		header(create, R.id.iconLayout).performClick();
		assertEquals("For Huddle Messaging choose Icon ", ShadowToast.getTextOfLatestToast());
		// When the check fails, no member screen is started.
		assertNull(shadowOf(create).getNextStartedActivity());

		// Setting a path on the draft is enough to pass the icon check, even though no file is
		// ever written at that path.
		RequestConfig.getInstance().getEditedGroup().setGroupIcon(new File(app.getCacheDir(), "any.jpg").getAbsolutePath());
		header(create, R.id.iconLayout).performClick();
		GroupMemberAddActivity members = next(create, GroupMemberAddActivity.class);
		// Confirming with no checkbox ticked is refused, and the screen is not finished.
		header(members, R.id.confirm_layout).performClick();
		assertEquals("Please select atleast 1 Member", ShadowToast.getTextOfLatestToast());
		assertFalse(members.isFinishing());
	}

	@Test
	public void aGalleryIconWithNoCropAppSaysSoAndTheScreenStays() throws Exception {
		NewGroupCreateActivity create = Robolectric.buildActivity(NewGroupCreateActivity.class).setup().get();
		create.findViewById(R.id.groupIcon).performClick();
		Device.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
		// With checkActivities on, Robolectric throws when no activity resolves an intent, so the
		// crop intent that follows the gallery pick fails and the screen falls back to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(create).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals("Your device doesn't support the crop action", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
	}

	@Test
	public void groupTitleOpensTheInfoWithTheMembersAndAMemberProfile() throws Exception {
		// A group of the creator and one friend, so the info list has two rows.
		newGroup(friendId);
		GroupInfoActivity info = openInfo().get();

		assertEquals(groupName, ((TextView) info.findViewById(R.id.group_title)).getText().toString());
		ListView list = (ListView) info.findViewById(R.id.members_list);
		assertEquals(2, list.getAdapter().getCount());
		// The creator sees the add-members button in the header and the members section.
		assertEquals(View.VISIBLE, header(info, R.id.upload_layout).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.members).getVisibility());

		int row = position(list, friendId);
		// The long-press listener is called directly with a null view. The row is found by user
		// id, so it does not depend on list order.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.profile_view).performClick();
		Intent profile = shadowOf(info).getNextStartedActivity();
		assertEquals(ViewFriendProfileActivity.class.getName(), profile.getComponent().getClassName());
		// Choosing the profile starts the friend's profile screen and closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aMemberWhoIsNotTheCreatorGetsNoMemberControls() throws Exception {
		// This user is not a friend. It creates a group that contains the test user, so the test
		// user is a member but not the creator.
		String friendPush = "push-" + Backend.newName();
		String friend = Backend.signUp(friendPush);
		String newId = Backend.api("login", "username", friend, "password", Backend.PASSWORD).getJSONObject("user").getString("id");
		groupId = new JSONObject(Backend.post(API + "create_group.php", "type", "create", "userId", newId, "name", groupName,
				"frnduserid", meId)).getString("group_id");
		GroupInfoActivity info = openInfo().get();

		assertEquals(2, ((ListView) info.findViewById(R.id.members_list)).getAdapter().getCount());
		// A member who is not the creator gets no add button and no long-press on members.
		assertEquals(View.GONE, header(info, R.id.upload_layout).getVisibility());
		assertNull(((ListView) info.findViewById(R.id.members_list)).getOnItemLongClickListener());
	}

	@Test
	public void addMembersOffersTheFriendsNotInTheGroupAndAddsTheChosenOnes() throws Exception {
		newGroup(friendId);
		ActivityController<GroupInfoActivity> controller = openInfo();
		GroupInfoActivity info = controller.get();

		// In the info header, upload_layout opens the add-members screen.
		header(info, R.id.upload_layout).performClick();
		AddMemberInGroupActivity add = next(info, AddMemberInGroupActivity.class);
		ListView candidates = (ListView) add.findViewById(R.id.huddleListViewId);
		// The friend already in the group is filtered out, so only otherId is offered.
		assertEquals(1, candidates.getAdapter().getCount());
		assertEquals(otherId, ((ChatListItem) candidates.getAdapter().getItem(0)).getUserId());
		// the friends cached for a new group keep the members
		assertEquals(2, RequestConfig.getInstance().getFriendList().size());

		// The header layout with id cancelInGroupInfoLayoutId submits the selection after
		// select-all ticks the single candidate.
		header(add, R.id.huddleUserselectAllcheckboxId).performClick();
		header(add, R.id.cancelInGroupInfoLayoutId).performClick();
		idle();

		assertEquals("Member Added Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// The info screen shows the third member only after a pause and resume, so this test
		// depends on it reloading its members on resume.
		controller.pause().resume();
		assertEquals(3, ((ListView) info.findViewById(R.id.members_list)).getAdapter().getCount());
		// Asking as otherId checks that the new member now sees the group with three members.
		assertEquals(3, serverGroup(otherId).getJSONArray("groupMember").length());
	}

	@Test
	public void addMembersWithNoneChosenSaysSoAndSendsNothing() throws Exception {
		newGroup(friendId);
		GroupInfoActivity info = openInfo().get();
		header(info, R.id.upload_layout).performClick();
		AddMemberInGroupActivity add = next(info, AddMemberInGroupActivity.class);

		// Submitting with nothing selected is refused, the screen stays open and nothing is sent,
		// so the server still lists two members.
		header(add, R.id.cancelInGroupInfoLayoutId).performClick();
		idle();

		assertEquals("Please select atleast 1 member to add", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(2, serverGroup(meId).getJSONArray("groupMember").length());
	}

	@Test
	public void creatorRemovesAMemberByLongPress() throws Exception {
		// newGroup takes the member ids joined with commas.
		newGroup(friendId + "," + otherId);
		GroupInfoActivity info = openInfo().get();
		ListView list = (ListView) info.findViewById(R.id.members_list);
		assertEquals(3, list.getAdapter().getCount());

		int row = position(list, friendId);
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		TextView remove = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remove_member);
		// The dialog's remove label names the member's display name.
		assertEquals("Remove Test User from Huddle", remove.getText().toString());
		// Clicking the label sends the removal, and idle handles its result.
		remove.performClick();
		idle();

		assertEquals("User Successfully Remove", ShadowToast.getTextOfLatestToast());
		// The info list drops the row in place, with no resume, and the server no longer lists the
		// group for the removed friend, so serverGroup returns null.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(-1, position(list, friendId));
		assertEquals(2, serverGroup(meId).getJSONArray("groupMember").length());
		assertEquals(null, serverGroup(friendId));
	}

	@Test
	public void renameSavesTheNewNameAndTheInfoShowsIt() throws Exception {
		newGroup(friendId);
		ActivityController<GroupInfoActivity> controller = openInfo();
		GroupInfoActivity info = controller.get();

		// In the info screen, change_icon opens the rename screen and huddle_icon opens the icon
		// screen.
		info.findViewById(R.id.change_icon).performClick();
		ChangeHuddleNameActivity rename = next(info, ChangeHuddleNameActivity.class);
		EditText name = (EditText) rename.findViewById(R.id.huddleSubjectInputId);
		assertEquals(groupName, name.getText().toString());
		// A non-Latin name with surrounding spaces. It must come back trimmed, both in the title
		// and from the server.
		name.setText(" Горный поход ");
		rename.findViewById(R.id.saveButtonId).performClick();
		idle();

		assertEquals("Group Name Update Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(rename.isFinishing());
		// The new title appears only after a pause and resume of the info screen.
		controller.pause().resume();
		assertEquals("Горный поход", ((TextView) info.findViewById(R.id.group_title)).getText().toString());
		assertEquals("Горный поход", serverGroup(friendId).getString("group_name"));
	}

	@Test
	public void aNewGroupAfterOpeningARenameStartsFromAnEmptyDraft() throws Exception {
		newGroup(friendId);
		GroupInfoActivity info = openInfo().get();
		info.findViewById(R.id.change_icon).performClick();
		next(info, ChangeHuddleNameActivity.class);
		FriendListActivity home = home();

		// On the home list's action bar, chats_button opens the new-group screen.
		home.getSupportActionBar().getCustomView().findViewById(R.id.chats_button).performClick();
		NewGroupCreateActivity create = next(home, NewGroupCreateActivity.class);
		((EditText) create.findViewById(R.id.groupNameInput)).setText("Cycling Sundays");
		header(create, R.id.iconLayout).performClick();

		// The icon toast and the absence of a started screen show that the draft held no icon.
		assertEquals("For Huddle Messaging choose Icon ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(create).getNextStartedActivity());
		FriendListAdapter rows = FriendListActivity.getFriendAdapter(home);
		// No group with the typed name appears on the home list.
		for (int i = 0; i < rows.getCount(); i++) {
			assertFalse(rows.getEntry(i).isGroup() && "Cycling Sundays".equals(rows.getEntry(i).getGroup().getGroupName()));
		}
	}

	@Test
	public void creatorChangesTheIconWithACameraShot() throws Exception {
		newGroup(friendId);
		GroupInfoActivity info = openInfo().get();

		info.findViewById(R.id.huddle_icon).performClick();
		GroupIconChangeActivity icon = next(info, GroupIconChangeActivity.class);
		// The creator's icon screen shows its upload button, and it opens the same camera/gallery
		// dialog as group creation.
		assertEquals(View.VISIBLE, header(icon, R.id.upload_layout).getVisibility());
		header(icon, R.id.upload_layout).performClick();
		Device.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		Intent camera = shadowOf(icon).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(icon).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		// Runs the posted result of the icon upload.
		idle();

		assertEquals(icon.getString(R.string.msg_huddle_icon_updated), ShadowToast.getTextOfLatestToast());
		// The current group in StateHolder holds the new uploads URL, and it is the same value the
		// server returns to the friend.
		String url = StateHolder.getCurrentGroup().getGroupIcon();
		assertEquals(serverGroup(friendId).getString("group_icon"), url);
		assertTrue(url.startsWith("http://server.example/chatholic/uploads/"));
		assertTrue(Backend.get(url).length() > 0);
	}

	// ---- helpers ----

	private void newGroup(String members) throws Exception {
		// The test user is the creator, members holds the friend ids joined with commas, and the
		// server's group_id is kept for openInfo and serverGroup.
		groupId = new JSONObject(Backend.post(API + "create_group.php", "type", "create", "userId", meId, "name", groupName,
				"frnduserid", members)).getString("group_id");
	}

	/** The home list, loaded from the server. */
	private FriendListActivity home() {
		FriendListActivity home = Robolectric.buildActivity(FriendListActivity.class).setup().get();
		// Idling lets the home list's server load fill its rows before callers read the adapter.
		idle();
		return home;
	}

	/** Home list, the group's row, then the chat's title. */
	private ActivityController<GroupInfoActivity> openInfo() {
		// Goes from the home list through the group's row to the chat, whose title click must
		// start GroupInfoActivity. That info screen is built from the started intent so it gets
		// the intent's extras.
		FriendListActivity home = home();
		FriendListAdapter rows = FriendListActivity.getFriendAdapter(home);
		ListView list = (ListView) home.findViewById(R.id.friend_list);
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getEntry(i).isGroup() && groupId.equals(rows.getEntry(i).getGroup().getGroupId())) {
				// A fresh row view from the adapter serves as the clicked view.
				list.performItemClick(rows.getView(i, null, list), i, i);
				Intent next = shadowOf(home).getNextStartedActivity();
				GroupMessagingActivity chat = Robolectric.buildActivity(GroupMessagingActivity.class, next).setup().get();
				chat.getSupportActionBar().getCustomView().findViewById(R.id.title_label).performClick();
				Intent info = shadowOf(chat).getNextStartedActivity();
				assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
				return Robolectric.buildActivity(GroupInfoActivity.class, info).setup();
			}
		}
		// Reached only when the home list has no row for groupId.
		throw new AssertionError("no row for group " + groupId);
	}

	/** The group as the server lists it to this user, or null when the user is not in it. */
	private JSONObject serverGroup(String userId) throws Exception {
		// optJSONArray gives null when the user has no grouplist, and the loop then ends at once,
		// so a user outside the group gets null.
		JSONObject list = Backend.api("freindlist_v", "userId", userId);
		JSONArray groups = list.optJSONArray("grouplist");
		for (int i = 0; groups != null && i < groups.length(); i++) {
			if (groupId.equals(groups.getJSONObject(i).getString("group_id"))) {
				return groups.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Gives -1 when no row has that user id, which is how a removed member is detected.
	 */
	private static int position(ListView list, String userId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (userId.equals(((ChatListItem) list.getAdapter().getItem(i)).getUserId())) {
				return i;
			}
		}
		return -1;
	}

	private static View header(Activity activity, int id) {
		// Header controls sit in the action bar's custom view, so the activity must be an
		// AppCompatActivity.
		return ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getCustomView().findViewById(id);
	}

	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Fails unless the most recently started intent targets the expected class. The screen is
		// then built from that intent so its extras arrive.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
