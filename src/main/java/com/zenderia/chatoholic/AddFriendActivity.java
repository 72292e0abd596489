package com.zenderia.chatoholic;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.app.ActionBar;
import unnamed.AdBannerFactory;
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.AppnextAds;
import unnamed.RequestConfig;
import unnamed.AppUtils;
import unnamed.FriendProfileAdapter;
import unnamed.MessageStore;
import unnamed.FriendApi;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.AddFriendReloadListener;
import unnamed.LoadContactsTask;
import unnamed.AddFriendSearchTextWatcher;
import unnamed.AddFriendBackListener;
import unnamed.ShowSearchClickListener;
import unnamed.SessionPrefs;

/**
 * Screen that lists friends and filters them from a search box in a custom action bar. Helper
 * listeners and the load task reach its private state only through the static accessors below.
 */
public class AddFriendActivity extends ActionBarActivity {

    // Tags
    private final static String TAG = AddFriendActivity.class.getSimpleName();

    // Views
    private ListView friendListView;
    private LinearLayout backLayout, submitLayout, searchLayout, goLayout;
    private TextView emptyText, titleText;
    private EditText searchInput;

    // ActionBar 
    private ActionBar actionBar;
    private View customActionBarView;

    // Others
    private Context context;
    /**
     * Assigned in onCreate from MessageStore.getInstance; null before that.
     */
    public FriendApi messageStore = null;
    /**
     * Starts as an empty list, so getFriends returns non-null even before contacts are cached or
     * loaded.
     */
    private List friends = new ArrayList();
    private List filteredList;
    private FriendProfileAdapter friendAdapter;
    /**
     * Static, so every onCreate of any instance overwrites it, and getSocialService() can be called
     * without an instance.
     */
    private static RequestFilter socialService = null;
    private SessionPrefs preferenceStore;
    private String searchQuery;
    /**
     * Starts true, so search is enabled until setSearchEnabled changes it.
     */
    private boolean searchEnabled = true;

    /**
     * This method will launch when screen resumes after coming from background
     **/
    @Override
    protected void onResume() {
        super.onResume();
        AppContextHolder.getInstance().setContext(context);
        AnalyticsTracker.reportStart(this);
    }

    /**
     * This method will launch when screen will back-pressed
     **/
    @Override
    public void onBackPressed() {
        // When AppnextAds.isAdShown() is true, back closes the ad and the screen stays open; it
        // finishes only otherwise.
        if (AppnextAds.isAdShown()) {
            AppnextAds.closeAd();
        } else {
            finish();
        }
    }

    /**
     * This method will launch when screen starts
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.the_add_friend_screen);
        context = this;
        AppUtils.hideKeyboard(context);
        // initActionBar must run before initViews: initViews looks up header views inside
        // customActionBarView, which stays null until initActionBar inflates it.
        initActionBar();
        initViews();

        // The login check runs after the views exist and before any friend data is read.
        preferenceStore = new SessionPrefs(context);
        preferenceStore.launchLoginIfNeeded();

        socialService = SocialServiceImpl.getInstance(context);
        messageStore = MessageStore.getInstance(context);

        // A cached list in RequestConfig is shown at once. Otherwise LoadContactsTask is started with
        // this activity, and no adapter is attached here.
        if (RequestConfig.getInstance().getRegisteredUsers() != null) {
            friends = RequestConfig.getInstance().getRegisteredUsers();
            friendAdapter = new FriendProfileAdapter(context, friends);
            friendListView.setAdapter(friendAdapter);
        } else {
            LoadContactsTask loadContactsTask = new LoadContactsTask(this);
            loadContactsTask.execute();
        }
        // Must follow initViews, because every view it wires is assigned there.
        addOnClickListener();

        LinearLayout bannerHolder = (LinearLayout) findViewById(R.id.screenForAds);
        View bannerAds = AdBannerFactory.createBanner(context);
        bannerHolder.addView(bannerAds);
        AppnextAds.initAds(context);

        AnalyticsTracker.trackScreen(this, AddFriendActivity.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        AnalyticsTracker.reportStop(this);
        super.onPause();
    }

    /**
     * This method will launch if any resource or configuration will be triggered
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * This method will initialize the interface and fetch the interface control
     */
    private void initViews() {

        Log.d(TAG, "Inside initUI()");

        friendListView = (ListView) findViewById(R.id.addFrienListViewId);
        emptyText = (TextView) findViewById(R.id.empty_list_item1);

        backLayout = (LinearLayout) customActionBarView.findViewById(R.id.actionGroupCreateLayoutId);
        goLayout = (LinearLayout) customActionBarView.findViewById(R.id.backLayoutId);
        searchLayout = (LinearLayout) customActionBarView.findViewById(R.id.searchClearLayoutId);
        submitLayout = (LinearLayout) customActionBarView.findViewById(R.id.searchSubmitLayoutId);
        searchInput = (EditText) customActionBarView.findViewById(R.id.friendNameInputId);

        titleText = (TextView) customActionBarView.findViewById(R.id.titleTextId);
        titleText.setText("Add Friend");

        Log.d(TAG, "Exitting initUI()");
    }

    /**
     * This method will apply the customActionBar over the customActionBarView over standard ActionBar
     */
    private void initActionBar() {

        Log.d(TAG, "Inside initActionBar()");

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false); // Disables the Home as Up button in ActionBar
        actionBar.setDisplayShowTitleEnabled(false);

        // Inflating with the action bar's themed context gives the header the action bar's theme.
        // With a null parent, its size comes from lp in setCustomView.
        LayoutInflater mInflater = (LayoutInflater) getSupportActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customActionBarView = mInflater.inflate(R.layout.huddle_group_create_header, null);
        // MATCH_PARENT on both axes makes the custom header fill the whole action bar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        actionBar.setCustomView(customActionBarView, lp);
        actionBar.setDisplayShowCustomEnabled(true);

        AppUtils.removeToolbarInsets(customActionBarView);

        Log.d(TAG, "Exitting initActionBar()");

    }

    /**
     * This method will add all the onClick functionality to interfacecontrols
     * @see : on some onClick events
     */
    private void addOnClickListener() {
        Log.d(TAG, "Inside addOnClickListener()");
        goLayout.setOnClickListener(new AddFriendReloadListener(this));
        backLayout.setOnClickListener(new AddFriendBackListener(this));
        searchInput.addTextChangedListener(new AddFriendSearchTextWatcher(this));
        searchLayout.setOnClickListener(new ShowSearchClickListener(this));

        Log.d(TAG, "Exitting addOnClickListener()");
    }

    /**
     * Buissness logic to update the visibility of ListView
     * @param friends : friendList
     * @see : will show the ListView of friends | will show the EmptyText saying empty
     */
    private void updateListVisibility(List friends) {

        // Null and empty are treated alike: the list is hidden and the empty text is shown.
        if (friends != null && friends.size() > 0) {
            friendListView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            friendListView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All setter and getters
     */

    public static SessionPrefs getPreferenceStore(AddFriendActivity addFriendActivity) {
        return addFriendActivity.preferenceStore;
    }

    public static Context getContext(AddFriendActivity addFriendActivity) {
        return addFriendActivity.context;
    }

    /**
     * Returns the shared static socialService, null until some instance has run onCreate.
     */
    public static RequestFilter getSocialService() {
        return socialService;
    }

    public static ListView getFriendListView(AddFriendActivity addFriendActivity) {
        return addFriendActivity.friendListView;
    }

    public static TextView getEmptyText(AddFriendActivity addFriendActivity) {
        return addFriendActivity.emptyText;
    }

    /**
     * Public entry to the private visibility rule above, for callers outside this class.
     */
    public static void refreshListVisibility(AddFriendActivity addFriendActivity, List friends) {
        addFriendActivity.updateListVisibility(friends);
    }

    /**
     * Replaces only the reference; the adapter keeps its own list and is neither rebuilt nor
     * notified here.
     */
    public static void setFriends(AddFriendActivity addFriendActivity, List friends) {
        addFriendActivity.friends = friends;
    }

    public static List getFriends(AddFriendActivity addFriendActivity) {
        return addFriendActivity.friends;
    }

    public static void setFriendAdapter(AddFriendActivity addFriendActivity, FriendProfileAdapter friendAdapter) {
        addFriendActivity.friendAdapter = friendAdapter;
    }

    public static FriendProfileAdapter getFriendAdapter(AddFriendActivity addFriendActivity) {
        return addFriendActivity.friendAdapter;
    }

    /**
     * Stores the list produced by filtering. The full friends list is left as it was.
     */
    public static void setFilteredList(AddFriendActivity addFriendActivity, List filteredList) {
        addFriendActivity.filteredList = filteredList;
    }

    public static List getFilteredList(AddFriendActivity addFriendActivity) {
        return addFriendActivity.filteredList;
    }

    public static EditText getSearchInput(AddFriendActivity addFriendActivity) {
        return addFriendActivity.searchInput;
    }

    public static void setSearchQuery(AddFriendActivity addFriendActivity, String searchQuery) {
        addFriendActivity.searchQuery = searchQuery;
    }

    public static String getSearchQuery(AddFriendActivity addFriendActivity) {
        return addFriendActivity.searchQuery;
    }

    public static void setSearchEnabled(AddFriendActivity addFriendActivity, boolean searchFlag) {
        addFriendActivity.searchEnabled = searchFlag;
    }

    public static boolean isSearchEnabled(AddFriendActivity addFriendActivity) {
        return addFriendActivity.searchEnabled;
    }

    public static TextView getTitleText(AddFriendActivity addFriendActivity) {
        return addFriendActivity.titleText;
    }
}
