/*
 * Both onCreate and onResume read StateHolder.getCurrentGroup(). Each time, the group's member
 * list is wrapped in a new GroupMemberAdapter, or an empty list is used when it is null. onResume
 * attaches that adapter and refreshes the title and icon. Long-pressing a member opens a dialog
 * whose view and remove actions go to ViewProfileClickListener and RemoveMemberClickListener.
 * Static accessors give those listeners the members, member map, session, group and the shared
 * socialService.
 */
package com.zenderia.chatoholic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.support.v7.app.ActionBar;
import unnamed.GroupInfoAddMemberClickListener;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.ChangeIconClickListener;
import unnamed.ChangeNameClickListener;
import unnamed.ChatGroup;
import unnamed.GroupMemberAdapter;
import unnamed.ChatListItem;
import unnamed.GroupInfoCloseClickListener;
import unnamed.FriendApi;
import unnamed.MessageStore;
import unnamed.RemoveMemberClickListener;
import unnamed.RequestFilter;
import unnamed.SessionPrefs;
import unnamed.SocialServiceImpl;
import unnamed.StateHolder;
import unnamed.ViewProfileClickListener;

/**
 * Shows a group's icon, title and member list. The group's creator also gets the members and
 * add-member layouts and can long-press a member for view and remove actions.
 */
public class GroupInfoActivity extends ActionBarActivity {

	private Context context;
	private ActionBar actionBar;
	private View headerView;
	private LinearLayout backLayout, membersLayout, addMemberLayout;
	private TextView titleView;
	private ListView membersList;
	private ImageView iconView, editIconView;
	private static final String TAG = GroupInfoActivity.class.getSimpleName();
	private ChatGroup group;
	/**
	 * Public, typed as FriendApi, and assigned the MessageStore instance in onCreate.
	 */
	public FriendApi messageStore = null;
	private SessionPrefs session;

	private DisplayImageOptions iconOptions;
	private ImageLoader imageLoader;
	/**
	 * Stays null until setMemberMap assigns it.
	 */
	private HashMap memberMap = null;
	/**
	 * Empty until onCreate reads the session user, then compared with the creator ignoring case.
	 */
	public String userId = "";
	public GroupMemberAdapter memberAdapter;
	private List members = null;

	/**
	 * Static, so every instance shares it and getSocialService can return it without an activity.
	 * It is null until the first onCreate runs.
	 */
	private static RequestFilter socialService = null;
	/**
	 * Looks up the member from the list's own adapter at the pressed position. Returning false
	 * reports the long press as not consumed.
	 */
	AdapterView.OnItemLongClickListener memberLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			ChatListItem member = (ChatListItem) membersList.getAdapter()
					.getItem(position);
			showMemberDialog(member);

			return false;
		}

	};

	// Accessors used by the listeners of this screen
	public static List getMembers(GroupInfoActivity activity) {
		return activity.members;
	}

	public static void setMemberMap(GroupInfoActivity activity, HashMap map) {
		activity.memberMap = map;
	}

	public static void showMemberDialog(GroupInfoActivity activity, ChatListItem member) {
		activity.showMemberDialog(member);
	}

	public static SessionPrefs getSession(GroupInfoActivity activity) {
		return activity.session;
	}

	public static HashMap getMemberMap(GroupInfoActivity activity) {
		return activity.memberMap;
	}

	public static Context getContext(GroupInfoActivity activity) {
		return activity.context;
	}

	public static ChatGroup getGroup(GroupInfoActivity activity) {
		return activity.group;
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	/**
	 * For a member whose subtitle is X, the dialog reads "View X" and "Remove X from Huddle". Both
	 * listeners receive this activity, the dialog and the member.
	 */
	private void showMemberDialog(final ChatListItem member) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);

		final LayoutInflater li = getLayoutInflater();
		final View dialogView = li.inflate(R.layout.member_action_dialog, null);

		TextView profileText = (TextView) dialogView
				.findViewById(R.id.profile_view);
		TextView removeText = (TextView) dialogView
				.findViewById(R.id.remove_member);
		profileText.setText("View " + member.getSubtitle());
		removeText.setText("Remove " + member.getSubtitle() + " from Huddle");

		builder.setView(dialogView);
		final AlertDialog loaderDialog = builder.create();
		loaderDialog.show();
		// Tapping outside the dialog dismisses it.
		loaderDialog.setCanceledOnTouchOutside(true);

		profileText.setOnClickListener(new ViewProfileClickListener(this,
				loaderDialog, member));

		removeText.setOnClickListener(new RemoveMemberClickListener(this,
				loaderDialog, member));

	}

	/**
	 * Reads the icon from the group field, so onResume must refresh group before calling this. A
	 * blank icon shows default_group, and any other value loads through iconOptions with rounded
	 * corners.
	 */
	private void displayIcon() {

		StringBuilder sb = new StringBuilder();
		sb.append(group.getGroupIcon());
		Log.d(TAG, "img: " + group.getGroupIcon());

		if (iconView != null) {

			if (sb.toString() != null && sb.toString().trim().length() > 0) {

				ImageLoaderConfiguration config = ImageLoaderConfiguration
						.createDefault(context);
				imageLoader.init(config);
				imageLoader.displayImage(sb.toString(), iconView, iconOptions,
						new ImageLoadingListener() {

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {

							}

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

						});

			} else {
				iconView.setImageResource(R.drawable.default_group);
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * addMemberLayout and backLayout come from the action bar header, so initActionBar must run
	 * first.
	 */
	private void initUI() {
		Log.d(TAG, "Inside initUI()");

		iconView = (ImageView) findViewById(R.id.huddle_icon);
		titleView = (TextView) findViewById(R.id.group_title);
		editIconView = (ImageView) findViewById(R.id.change_icon);
		membersLayout = (LinearLayout) findViewById(R.id.members);
		membersList = (ListView) findViewById(R.id.members_list);
		addMemberLayout = (LinearLayout) headerView
				.findViewById(R.id.upload_layout);
		backLayout = (LinearLayout) headerView
				.findViewById(R.id.gallery_layout);

		Log.d(TAG, "Exitting initUI()");
	}

	/**
	 * Same custom header setup as the other screens: header_layout fills the bar, and the default
	 * title and home display are hidden.
	 */
	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		actionBar = getSupportActionBar();

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.header_layout, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		actionBar.setCustomView(headerView, layoutParams);

		actionBar.setDisplayShowCustomEnabled(true);

		AppUtils.removeToolbarInsets(headerView);

		Log.d(TAG, "Exitting initActionBar()");
	}

	/**
	 * Member long press is enabled only when the session user is the group's creator, ignoring
	 * case. Otherwise it is explicitly cleared. userId must be set before this runs.
	 */
	private void addListenerOnButtons() {
		Log.d(TAG, "Inside addListenerOnButtons()");

		backLayout.setOnClickListener(new GroupInfoCloseClickListener(this));
		addMemberLayout.setOnClickListener(new GroupInfoAddMemberClickListener(this));

		if (userId.equalsIgnoreCase(group.getCreatedBy())) {
			membersList.setOnItemLongClickListener(memberLongClickListener);
		} else {
			membersList.setOnItemLongClickListener(null);
		}
		
		// Unlike the long press, the name-change and icon-change listeners are attached for every
		// user, not only the creator.
		editIconView.setOnClickListener(new ChangeNameClickListener(this));
		
		iconView.setOnClickListener(new ChangeIconClickListener(this));

		Log.d(TAG, "Exitting addListenerOnButtons()");
	}

	/**
	 * The adapter built here is not attached to the list; onResume, which always follows onCreate,
	 * attaches a fresh one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_info_view);

		initActionBar();

		// Same stub and empty-URI drawable as the icon screen, plus a RoundedBitmapDisplayer with
		// a corner radius of 5.
		iconOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_group)
				.displayer(new RoundedBitmapDisplayer(5))
				.showImageForEmptyUri(R.drawable.default_group).cacheOnDisc()
				.build();

		imageLoader = ImageLoader.getInstance();

		context = this;

		session = new SessionPrefs(context);
		session.launchLoginIfNeeded();
		userId = session.getUserId();

		group = new ChatGroup();

		// group.getMembers() is called next without a null check, so StateHolder must hold a
		// current group before this screen starts.
		group = StateHolder.getCurrentGroup();
		
		if (group.getMembers() != null) {
			members = group.getMembers();

		} else {
			members = new ArrayList();
		}

		memberAdapter = new GroupMemberAdapter(context, members,
				group.getCreatedBy(), userId);

		messageStore = MessageStore.getInstance(context);
		// Reassigns the static field on every create, so the most recently created instance
		// supplies the context.
		socialService = SocialServiceImpl.getInstance(context);

		initUI();

		addListenerOnButtons();

		// Only the group's creator sees the add-member and members layouts.
		if (userId.equalsIgnoreCase(group.getCreatedBy())) {
			addMemberLayout.setVisibility(View.VISIBLE);
			membersLayout.setVisibility(View.VISIBLE);
		}

		displayIcon();

	}

	/**
	 * Re-reads the current group on every resume, so the member list, title and icon reflect its
	 * current state when the user returns to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		group = StateHolder.getCurrentGroup();
		
		if (group.getMembers() != null) {
			members = group.getMembers();

		} else {
			members = new ArrayList();
		}

		// A new adapter is built on each resume, so member changes made while the screen was
		// hidden appear when the user returns.
		memberAdapter = new GroupMemberAdapter(context, members,
				group.getCreatedBy(), userId);
		
		membersList.setAdapter(memberAdapter);
		
		titleView.setText(group.getGroupName());
		
		displayIcon();

		// Registers this activity with AppContextHolder once the screen is in front.
		AppContextHolder.getInstance().setContext(context);
	}

}
