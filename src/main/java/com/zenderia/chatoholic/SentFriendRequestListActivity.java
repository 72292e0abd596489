/*
 * Displays the friend requests the user has sent, loaded in the background by
 * SentRequestsLoadTask. onCreate asks the session to launch login when needed, builds the action
 * bar before initViews (which reads header views from it) and assigns the services. It then starts
 * the load task, wires reload and back listeners on the header and adds a footer ad banner. The
 * task and listeners receive this activity and use the static accessors to read or replace the
 * request list and adapter and to reach the list and empty views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.app.ActionBar;
import unnamed.AdBannerFactory;
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.AppnextAds;
import unnamed.FriendApi;
import unnamed.MessageStore;
import unnamed.RequestFilter;
import unnamed.SentRequestAdapter;
import unnamed.SentRequestsBackListener;
import unnamed.SentRequestsLoadTask;
import unnamed.SentRequestsReloadListener;
import unnamed.SessionPrefs;
import unnamed.SocialServiceImpl;

public class SentFriendRequestListActivity extends ActionBarActivity implements
		View.OnClickListener {
	private static final String TAG = AddFriendActivity.class.getSimpleName();

	/**
	 * Static, shared by all instances and replaced on each onCreate.
	 */
	private static RequestFilter socialService = null;
	public FriendApi repository = null;
	private Context context;
	private TextView emptyView;
	private ListView requestListView;
	/**
	 * Starts as an empty list, so getRequests never returns null before a load; setRequests may
	 * swap in another list.
	 */
	private List requests = new ArrayList();
	/**
	 * Null until set through setRequestAdapter.
	 */
	private SentRequestAdapter requestAdapter;
	private SessionPrefs session;
	private ActionBar actionBar;
	private View actionBarView;
	private LinearLayout backLayout;
	private LinearLayout reloadLayout;
	private TextView titleView;

	public static SessionPrefs getSession(SentFriendRequestListActivity inst) {
		return inst.session;
	}

	public static Context getContext(SentFriendRequestListActivity inst) {
		return inst.context;
	}

	public static TextView getEmptyView(SentFriendRequestListActivity inst) {
		return inst.emptyView;
	}

	public static ListView getRequestListView(SentFriendRequestListActivity inst) {
		return inst.requestListView;
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	public static List getRequests(SentFriendRequestListActivity inst) {
		return inst.requests;
	}

	public static void setRequests(SentFriendRequestListActivity inst,
			List requests) {
		inst.requests = requests;
	}

	public static SentRequestAdapter getRequestAdapter(
			SentFriendRequestListActivity inst) {
		return inst.requestAdapter;
	}

	public static void setRequestAdapter(SentFriendRequestListActivity inst,
			SentRequestAdapter requestAdapter) {
		inst.requestAdapter = requestAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sent_request_list_layout);
		this.context = this;

		this.session = new SessionPrefs(this.context);

		// onCreate does not return after this call, so the remaining setup runs whether or not
		// login is launched.
		this.session.launchLoginIfNeeded();

		initActionBar();
		initViews();

		socialService = SocialServiceImpl.getInstance(this.context);
		this.repository = MessageStore.getInstance(this.context);

		// Started after socialService, repository and the views are set, so the task finds them
		// assigned; the listeners are attached only afterwards.
		new SentRequestsLoadTask(this).execute(new Void[0]);

		attachListeners();

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.advt_footer);
		View banner = AdBannerFactory.createBanner(this.context);
		adLayout.addView(banner);

		AppnextAds.initAds(this.context);

		AnalyticsTracker.trackScreen(this,
				SentFriendRequestListActivity.class.getSimpleName());
	}

	/**
	 * Looks up the list and empty-text views, then configures the header with a fixed title.
	 */
	private void initViews() {
		Log.d(TAG, "Inside initUI()");
		this.requestListView = ((ListView) findViewById(R.id.request_list));

		this.emptyView = ((TextView) findViewById(R.id.empty_list));

		// The right header area, showing the logo, gets the back listener; the left one, showing
		// the refresh icon, gets the reload listener. Both are made visible below.
		this.backLayout = ((LinearLayout) this.actionBarView
				.findViewById(R.id.header_right_layout));
		this.reloadLayout = ((LinearLayout) this.actionBarView
				.findViewById(R.id.header_left_layout));

		((ImageView) this.actionBarView.findViewById(R.id.header_right_icon))
				.setImageResource(R.drawable.logo);
		((ImageView) this.actionBarView.findViewById(R.id.header_left_icon))
				.setImageResource(R.drawable.refresh);

		this.titleView = ((TextView) this.actionBarView
				.findViewById(R.id.header_title));
		this.titleView.setText("Sent Requests");

		this.backLayout.setVisibility(View.VISIBLE);
		this.reloadLayout.setVisibility(View.VISIBLE);
		Log.d(TAG, "Exitting initUI()");
	}

	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		this.actionBar = getSupportActionBar();
		this.actionBar.setDisplayHomeAsUpEnabled(false);
		this.actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = (LayoutInflater) getSupportActionBar()
				.getThemedContext().getSystemService("layout_inflater");
		this.actionBarView = inflator.inflate(R.layout.cust_action_bar, null);
		this.actionBar.setCustomView(this.actionBarView,
				new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.actionBar.setDisplayShowCustomEnabled(true);
		AppUtils.removeToolbarInsets(this.actionBarView);
		Log.d(TAG, "Exitting initActionBar()");
	}

	private void attachListeners() {
		Log.d(TAG, "Inside addOnClickListener()");

		this.reloadLayout
				.setOnClickListener(new SentRequestsReloadListener(this));

		this.backLayout.setOnClickListener(new SentRequestsBackListener(this));
		Log.d(TAG, "Exitting addOnClickListener()");
	}

	@Override
	public void onBackPressed() {
		// When isAdShown() is true, back calls closeAd() and does not finish; otherwise the
		// activity finishes.
		if (AppnextAds.isAdShown())
			AppnextAds.closeAd();
		else
			finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Publishes this activity as the current context and reports the analytics start; onPause
		// reports the stop before super.onPause.
		AppContextHolder.getInstance().setContext(this.context);
		AnalyticsTracker.reportStart(this);
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.reportStop(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Only a click from advt_footer is acted on; other views are ignored.
		int id = v.getId();

		if (id == R.id.advt_footer)
			AppUtils.doNothing(this.context, v);
	}
}
