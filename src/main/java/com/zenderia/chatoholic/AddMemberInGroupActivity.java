/*
 * Builds a screen that lists group member candidates taken from
 * RequestConfig.getMemberCandidates(), with a select-all checkbox, a back control and an add
 * control in a custom action bar header. onCreate runs in a fixed order: login check,
 * socialService lookup, header inflation, view lookup, list population, listeners, then the
 * banner, ads and analytics. The ContactAdapter is handed the selectAllCheckBox, so the list and
 * the checkbox can work together. Listener classes are built with this activity and reach the
 * adapter, members, selection map and checkbox through the static getters.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.support.v7.app.ActionBar;
import unnamed.AdBannerFactory;
import unnamed.AddMemberClickListener;
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.AppnextAds;
import unnamed.RequestConfig;
import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.ContactAdapter;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.AddMemberSelectAllClickListener;
import unnamed.SessionPrefs;

/**
 * Screen for choosing friends to add to a group, with a select-all checkbox in the custom header.
 * The candidates come from RequestConfig.getMemberCandidates().
 */
public class AddMemberInGroupActivity extends ActionBarActivity {

    // Tag
    private final static String TAG = NewGroupCreateActivity.class.getSimpleName();

    //Views
    private ListView memberListView;
    private LinearLayout backLayout, addLayout;
    private TextView titleText, emptyText;
    private CheckBox selectAllCheckBox;

    // ActionBar
    private ActionBar actionBar;
    private View customActionBarView;

    // Others
    private List members = new ArrayList();
    /**
     * Null until a listener stores a map through setSelectedMembers, so getSelectedMembers returns
     * null before any selection has been saved.
     */
    private HashMap selectedMembers = null;
    /**
     * Created in both branches of onCreate, so it is non-null once onCreate has finished. When
     * candidates are null it wraps the initial empty list and is never attached to the ListView.
     */
    private ContactAdapter memberAdapter;
    private SessionPrefs preferenceStore;
    private Context context;
    /**
     * Static, so the latest onCreate of any instance decides what getSocialService() returns.
     */
    private static RequestFilter socialService = null;

    /**
     * This method will launch when screen starts
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.the_add_screen);
        context = this;

        // Runs before any other setup. The rest of onCreate carries on after it either way, so
        // every later step still executes.
        preferenceStore = new SessionPrefs(context);
        preferenceStore.launchLoginIfNeeded();

        // The socialService is fetched before the header is built. initActionBar must precede initViews,
        // which looks up views inside customActionBarView.
        socialService = SocialServiceImpl.getInstance(context);
        // Must come before initViews, because initViews looks up backLayout, addLayout, titleText
        // and selectAllCheckBox inside customActionBarView, which only exists once this call has
        // inflated it.
        initActionBar();
        initViews();

        // titleText is only assigned by initViews, so setting the title has to follow it.
        String alreadyMemberMessage = getResources().getString(R.string.group_info_add_member_empty_list_error);
        titleText.setText(alreadyMemberMessage);
        // Logs the candidate list, which may be null at this point.
        Log.d(TAG, "Friend List : " + RequestConfig.getInstance().getMemberCandidates());

        // Three outcomes. Null candidates: an unattached empty adapter, the list hidden and the
        // empty text shown. An empty list: the adapter is attached but the list is still hidden. A
        // non-empty list: the list is shown. For example, with 3 candidates size() is 3, so the
        // first branch inside runs.
        if (RequestConfig.getInstance().getMemberCandidates() != null) {
            members = RequestConfig.getInstance().getMemberCandidates();
            // Passing selectAllCheckBox lets the adapter reach the header checkbox that
            // addClickListeners also wires.
            memberAdapter = new ContactAdapter(context, members, selectAllCheckBox);
            memberListView.setAdapter(memberAdapter);

            if (members.size() != 0) {
                memberListView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                memberListView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                // The same hard-coded empty message is set in both the empty-list and null-list
                // cases.
                emptyText.setText("No more friend aviliable for huddle messaging");
            }

        } else {
            memberAdapter = new ContactAdapter(context, members, selectAllCheckBox);
            memberListView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No more friend aviliable for huddle messaging");
        }

        // Listeners are attached only after memberAdapter has been set in either branch, so a
        // handler calling getMemberAdapter does not see null.
        addClickListeners();
        // screenForAds lives in the content layout, so this lookup depends on the earlier
        // setContentView.
        LinearLayout bannerHolder = (LinearLayout) findViewById(R.id.screenForAds);
        View bannerAds = AdBannerFactory.createBanner(context);
        bannerHolder.addView(bannerAds);

        // Sets up AppnextAds, whose isAdShown state onBackPressed later reads.
        AppnextAds.initAds(context);
        AnalyticsTracker.trackScreen(this, AddMemberInGroupActivity.class.getSimpleName());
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

        memberListView = (ListView) findViewById(R.id.huddleListViewId);
        emptyText = (TextView) findViewById(R.id.empty_list_item);

        backLayout = (LinearLayout) customActionBarView.findViewById(R.id.addInGroupLayoutId);
        addLayout = (LinearLayout) customActionBarView.findViewById(R.id.cancelInGroupInfoLayoutId);
        titleText = (TextView) customActionBarView.findViewById(R.id.groupTitleTextId);
        selectAllCheckBox = (CheckBox) customActionBarView.findViewById(R.id.huddleUserselectAllcheckboxId);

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

        LayoutInflater mInflater = (LayoutInflater) getSupportActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customActionBarView = mInflater.inflate(R.layout.huddle_group_header, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        actionBar.setCustomView(customActionBarView, lp);
        actionBar.setDisplayShowCustomEnabled(true);

        AppUtils.removeToolbarInsets(customActionBarView);
        Log.d(TAG, "Exitting initActionBar()");

    }

    private void addClickListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));
        addLayout.setOnClickListener(new AddMemberClickListener(this));
        selectAllCheckBox.setOnClickListener(new AddMemberSelectAllClickListener(this));
    }

    /**
     * This method will launch when screen will back-pressed
     */
    @Override
    public void onBackPressed() {
        // Back closes the Appnext ad when isAdShown() is true and only finishes otherwise.
        if (AppnextAds.isAdShown()) {
            AppnextAds.closeAd();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // reportStop comes before super.onPause, the mirror of onResume, where reportStart follows
        // super.onResume.
        AnalyticsTracker.reportStop(this);
        super.onPause();
    }

    /**
     * This method will launch when screen resumes after coming from background
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's context with the shared holder on every resume, so the holder
        // keeps whichever screen resumed last.
        AppContextHolder.getInstance().setContext(context);
        AnalyticsTracker.reportStart(this);
    }

    /**
     * Getters and Setters
     */

    public static Context getContext(AddMemberInGroupActivity addMemberInGroupActivity) {
        return addMemberInGroupActivity.context;
    }

    public static SessionPrefs getPreferenceStore(AddMemberInGroupActivity addMemberInGroupActivity) {
        return addMemberInGroupActivity.preferenceStore;
    }

    public static ContactAdapter getMemberAdapter(AddMemberInGroupActivity addMemberInGroupActivity) {
        return addMemberInGroupActivity.memberAdapter;
    }

    public static void setSelectedMembers(AddMemberInGroupActivity addMemberInGroupActivity, HashMap selectedMembers) {
        addMemberInGroupActivity.selectedMembers = selectedMembers;
    }

    public static HashMap getSelectedMembers(AddMemberInGroupActivity addMemberInGroupActivity) {
        return addMemberInGroupActivity.selectedMembers;
    }

    public static List getMembers(AddMemberInGroupActivity addMemberInGroupActivity) {
        return addMemberInGroupActivity.members;
    }

    public static CheckBox getSelectAllCheckBox(AddMemberInGroupActivity addMemberInGroupActivity) {
        return addMemberInGroupActivity.selectAllCheckBox;
    }

    /**
     * Returns the static socialService, which is null until some instance of this class has run
     * onCreate.
     */
    public static RequestFilter getSocialService() {
        return socialService;
    }

}
