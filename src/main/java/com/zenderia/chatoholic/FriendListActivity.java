/*
 * Shows the signed-in user's friends under a custom action bar that has friends, home, add-friend,
 * new-group and search controls. onCreate runs the login check, adjusts the stored app version,
 * then builds the action bar and views. It fills the list from RequestConfig's cached
 * conversations when there are any, and otherwise starts FriendListLoadTask; listeners and the ad
 * banner are wired after that. The listener classes and the load task receive this activity and
 * reach its private state through the static get and set methods. That shared state includes the
 * friends list, the adapter, the search query and results, and the search layouts. refreshFriends
 * undoes a search; it runs on every pause and other classes reach it through refreshFriendsView.
 */
package com.zenderia.chatoholic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.app.ActionBar;
import unnamed.AdBannerFactory;
import unnamed.AddFriendClickListener;
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.AppnextAds;
import unnamed.RequestConfig;
import unnamed.AppUtils;
import unnamed.NewGroupClickListener;
import unnamed.MessageStore;
import unnamed.FriendApi;
import unnamed.FriendItemClickListener;
import unnamed.FriendItemLongClickListener;
import unnamed.FriendListAdapter;
import unnamed.FriendListLoadTask;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.FriendsButtonClickListener;
import unnamed.HomeClickListener;
import unnamed.ImageLoaderHelper;
import unnamed.LogoutCancelListener;
import unnamed.SearchOpenClickListener;
import unnamed.HomeSearchTextWatcher;
import unnamed.LogoutConfirmListener;
import unnamed.SessionPrefs;

public class FriendListActivity extends ActionBarActivity implements
		View.OnClickListener {

	private static final String TAG = FriendListActivity.class.getSimpleName();
	private ActionBar actionBar;
	private View actionBarView;
	private Context context;
	private LinearLayout friendsButtonLayout;
	private LinearLayout chatsLayout;
	private LinearLayout searchOpenLayout;
	private LinearLayout searchCloseLayout;
	private LinearLayout searchBarLayout;
	private LinearLayout homeLayout;
	private LinearLayout addFriendLayout;
	private EditText searchField;
	private ListView friendListView;
	private FriendListAdapter friendAdapter;
	/**
	 * Public and assigned from MessageStore in onCreate; null before that.
	 */
	public FriendApi dataStore = null;
	/**
	 * Starts as an empty list; onCreate replaces it with the cached conversations, or setFriends
	 * replaces it later.
	 */
	private List friends = new ArrayList();
	private String searchQuery;
	private TextView emptyText;
	private TextView headerText;
	private TextView friendCountText;
	/**
	 * Null until setSearchResults is called; this class never fills it itself.
	 */
	private List searchResults;
	private static RequestFilter socialService = null;
	private Intent intent;
	/**
	 * Holds 7 until onCreate reads the installed package's versionCode; if that lookup throws, the
	 * value stays 7.
	 */
	private int versionCode = 7;
	private SessionPrefs prefs;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_friends_comp);
		context = this;
		AppUtils.hideKeyboard(context);
		prefs = new SessionPrefs(context);
		prefs.launchLoginIfNeeded();
		try {
			// When the stored version string equals "6", it is rewritten as versionCode minus one;
			// for example, versionCode 10 stores "9". Any exception in this block is logged, and
			// onCreate carries on.
			versionCode = this.getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			if (prefs.getVersion().equalsIgnoreCase("6"))
				prefs.setAppVersion(versionCode - 1 + "");
		} catch (Exception ex) {
			Log.e(TAG, "Error: " + ex.getMessage());
		}

		initActionBar();
		initViews();
		socialService = SocialServiceImpl.getInstance(context);
		dataStore = MessageStore.getInstance(context);

		Log.d(TAG, "Friend List : " + RequestConfig.getInstance().getConversations());
		// A non-null conversation list from RequestConfig is shown at once. Otherwise FriendListLoadTask
		// runs in the background and the empty text stays visible until it delivers. The adapter
		// is only created here in the first branch.
		if (RequestConfig.getInstance().getConversations() != null) {
			friends = RequestConfig.getInstance().getConversations();
			friendAdapter = new FriendListAdapter(context, friends);
			friendListView.setAdapter(friendAdapter);
			friendListView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			// The count label is built from the list size; for example, three entries give "3
			// Friends".
			friendCountText.setText(friends.size() + " Friends");
			friendCountText.setVisibility(View.VISIBLE);
		} else {
			new FriendListLoadTask(this).execute();
			friendListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			friendCountText.setVisibility(View.GONE);
		}
		// Listeners are attached after the list has its initial state, and the same listeners
		// serve both branches.
		addOnClickListeners();

		LinearLayout layout = (LinearLayout) findViewById(R.id.adMob);
		View bannerView = AdBannerFactory.createBanner(context);
		layout.addView(bannerView);
		AppnextAds.initAds(context);
		AnalyticsTracker.trackScreen(this, FriendListActivity.class
				.getSimpleName());
	}

	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// The header is inflated with no parent and then installed as the custom view, filling the
		// bar in both directions.
		actionBarView = inflater.inflate(R.layout.friend_list_header_component,
				null);
		actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);

		AppUtils.removeToolbarInsets(actionBarView);
		Log.d(TAG, "Exitting initActionBar()");
	}

	private void initViews() {
		Log.d(TAG, "Inside initUI()");
		friendListView = (ListView) findViewById(R.id.friend_list);
		emptyText = (TextView) findViewById(R.id.empty_list_item);
		// These lookups search actionBarView, so initActionBar must have run first, or each call
		// throws a NullPointerException.
		friendsButtonLayout = (LinearLayout) actionBarView
				.findViewById(R.id.friends_button);
		homeLayout = (LinearLayout) actionBarView
				.findViewById(R.id.back_button);
		addFriendLayout = (LinearLayout) actionBarView
				.findViewById(R.id.add_friend);
		chatsLayout = (LinearLayout) actionBarView
				.findViewById(R.id.chats_button);
		searchOpenLayout = (LinearLayout) actionBarView
				.findViewById(R.id.search_open);
		searchCloseLayout = (LinearLayout) actionBarView
				.findViewById(R.id.search_cancel);
		searchBarLayout = (LinearLayout) actionBarView
				.findViewById(R.id.layout_search);
		headerText = (TextView) actionBarView.findViewById(R.id.titleText);
		friendCountText = (TextView) actionBarView
				.findViewById(R.id.subtitleText);
		searchField = (EditText) actionBarView.findViewById(R.id.search_field);
		// The header title is always the app name; the subtitle below it shows the friend count.
		headerText.setText(getResources().getString(R.string.app_name));
		Log.d(TAG, "Exitting initUI()");
	}

	private void addOnClickListeners() {
		Log.d(TAG, "Inside addOnClickListener()");
		// Each listener gets this activity and works on it through the static accessors below.
		addFriendLayout.setOnClickListener(new AddFriendClickListener(this));
		friendsButtonLayout.setOnClickListener(new FriendsButtonClickListener(this));
		homeLayout.setOnClickListener(new HomeClickListener(this));
		chatsLayout.setOnClickListener(new NewGroupClickListener(this));
		searchField.addTextChangedListener(new HomeSearchTextWatcher(this));
		searchOpenLayout.setOnClickListener(new SearchOpenClickListener(this));
		friendListView.setOnItemClickListener(new FriendItemClickListener(this));
		friendListView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
		Log.d(TAG, "Exitting addOnClickListener()");
	}

	/**
	 * Resets the search state: clears the search text, rebinds the full friends list and restores
	 * the header controls. The keyboard is hidden if it is shown.
	 */
	private void refreshFriends() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		searchField.getText().clear();
		// When the list is null, the adapter is left as it is, and updateFriendCount then shows
		// the empty text instead of the list.
		List allFriends = friends;
		if (allFriends != null) {
			// A new adapter is built over the full list, so any filtered view from a search is
			// replaced.
			friendAdapter = new FriendListAdapter(context, allFriends);
			friendListView.setAdapter(friendAdapter);
			friendAdapter.notifyDataSetChanged();
		}
		updateFriendCount(allFriends);
		searchCloseLayout.setVisibility(View.GONE);
		searchBarLayout.setVisibility(View.VISIBLE);
		searchOpenLayout.setVisibility(View.GONE);
		homeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		if (AppnextAds.isAdShown())
			AppnextAds.closeAd();
		else
			finish();
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.reportStop(this);
		// Runs refreshFriends on every pause, so leaving the screen clears the search text and
		// restores the full list before super.onPause.
		refreshFriends();
		super.onPause();
	}
	
	@Override
	public void finish() {
		// The image cache is cleared whenever this activity finishes, including through
		// onBackPressed, which calls finish.
		ImageLoaderHelper.getInstance(context).clearCache();
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.hideKeyboard(context);
		AppContextHolder.getInstance().setContext(context);
		AnalyticsTracker.reportStart(this);
		// friendAdapter is set either in onCreate or through setFriendAdapter once
		// FriendListLoadTask delivers; until then there is nothing to refresh.
		if (friendAdapter != null)
			friendAdapter.notifyDataSetChanged();
	}

	public static SessionPrefs getPrefs(FriendListActivity friendListActivity) {
		return friendListActivity.prefs;
	}

	/**
	 * These static methods take the activity as their first argument, so they overload rather than
	 * override Activity's setIntent and getIntent, and touch only the private intent field.
	 */
	public static void setIntent(FriendListActivity friendListActivity,
			Intent intent2) {
		friendListActivity.intent = intent2;
	}

	public static void setSearchQuery(FriendListActivity splitTask, String string) {
		splitTask.searchQuery = string;
	}

	public static void setFriends(FriendListActivity splitTask, List friends) {
		splitTask.friends = friends;
	}

	public static void setFriendAdapter(FriendListActivity splitTask,
			FriendListAdapter friendListAdapter) {
		splitTask.friendAdapter = friendListAdapter;
	}

	/**
	 * The list passed in decides what is visible: null or empty hides the list and the count and
	 * shows the empty text, and one or more entries do the reverse.
	 */
	private void updateFriendCount(List friendList) {
		if (friendList != null && friendList.size() > 0) {
			friendListView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			friendCountText.setText(friends.size() + " Friends");
			friendCountText.setVisibility(View.VISIBLE);
		} else {
			friendListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			friendCountText.setVisibility(View.GONE);
		}
	}

	public static List getFriends(FriendListActivity splitTask) {
		return splitTask.friends;
	}

	public static void setSearchResults(FriendListActivity splitTask,
			List searchResults) {
		splitTask.searchResults = searchResults;
	}

	public static Context getContext(FriendListActivity splitTask) {
		return splitTask.context;
	}

	/**
	 * Static route to updateFriendCount for classes that only hold the activity, such as the load
	 * task and the listeners.
	 */
	public static void updateFriendsView(FriendListActivity friendListActivity,
			List friendList) {
		friendListActivity.updateFriendCount(friendList);
	}

	public static ListView getFriendListView(FriendListActivity splitTask) {
		return splitTask.friendListView;
	}

	public static FriendListAdapter getFriendAdapter(FriendListActivity splitTask) {
		return splitTask.friendAdapter;
	}

	public static TextView getEmptyText(FriendListActivity splitTask) {
		return splitTask.emptyText;
	}

	public static TextView getFriendCountText(FriendListActivity splitTask) {
		return splitTask.friendCountText;
	}

	public static String getSearchQuery(FriendListActivity splitTask) {
		return splitTask.searchQuery;
	}

	public static List getSearchResults(FriendListActivity splitTask) {
		return splitTask.searchResults;
	}

	public static LinearLayout getSearchOpenLayout(
			FriendListActivity friendListActivity) {
		return friendListActivity.searchOpenLayout;
	}

	public static Intent getIntent(FriendListActivity intentActivity) {
		return intentActivity.intent;
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	public static String getTag() {
		return TAG;
	}

	public static LinearLayout getSearchCloseLayout(
			FriendListActivity friendListActivity) {
		return friendListActivity.searchCloseLayout;
	}

	public static LinearLayout getSearchBarLayout(
			FriendListActivity friendListActivity) {
		return friendListActivity.searchBarLayout;
	}

	public static LinearLayout getAddFriendLayout(
			FriendListActivity friendListActivity) {
		return friendListActivity.addFriendLayout;
	}

	public static LinearLayout getHomeLayout(FriendListActivity friendListActivity) {
		return friendListActivity.homeLayout;
	}

	public static EditText getSearchField(FriendListActivity friendListActivity) {
		return friendListActivity.searchField;
	}

	/**
	 * Static route to refreshFriends, which hides the keyboard, clears the search text and rebinds
	 * the full list.
	 */
	public static void refreshFriendsView(FriendListActivity friendListActivity) {
		friendListActivity.refreshFriends();
	}

	/**
	 * "Yes" runs LogoutConfirmListener and "No" runs LogoutCancelListener. The dialog uses
	 * the Holo light theme.
	 */
	private void showLogoutDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		alertDialog.setMessage("Are you sure to Logout?");
		alertDialog.setPositiveButton("Yes", new LogoutConfirmListener(this));

		alertDialog.setNegativeButton("No", new LogoutCancelListener(this));

		alertDialog.show();
	}

	/**
	 * Does not sign out by itself; it only opens the confirmation dialog, so any sign-out is left
	 * to that dialog's listeners.
	 */
	public static void logoutUser(FriendListActivity friendListActivity) {

		friendListActivity.showLogoutDialog();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only clicks on the view with id adMob are handled; clicks on any other view do nothing
		// here.
		if (id == R.id.adMob) {
			AppUtils.doNothing(context, v);
		}
	}
}
