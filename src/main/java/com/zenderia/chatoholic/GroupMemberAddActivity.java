/*
 * Lets the user pick contacts from a checkbox list that has a select-all box in a custom header,
 * then confirm or close through header listeners. onCreate reads the friend list from
 * RequestConfig. When that list is null, an empty adapter is still built, but the list is hidden
 * and an empty-state text is shown. Static accessors give the listeners the friends, adapter,
 * checkbox, selected map, pending intent and the shared socialService. Analytics start and stop
 * are reported on resume and pause.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.content.Intent;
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
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.AppnextAds;
import unnamed.ContactAdapter;
import unnamed.CreateGroupClickListener;
import unnamed.GroupMemberAddCloseListener;
import unnamed.RequestConfig;
import unnamed.RequestFilter;
import unnamed.SelectAllClickListener;
import unnamed.SessionPrefs;
import unnamed.SocialServiceImpl;

public class GroupMemberAddActivity extends ActionBarActivity implements
		View.OnClickListener {

	private TextView titleView, emptyView;
	private LinearLayout closeLayout, confirmLayout;
	private ListView listView;
	/**
	 * Starts as an empty list, and onCreate replaces it.
	 */
	private List friends = new ArrayList();
	private CheckBox checkBox;
	private ActionBar actionBar;
	private Context context;
	/**
	 * Takes the simple name of NewGroupCreateActivity, so log lines from this screen carry that
	 * tag.
	 */
	private static final String TAG = NewGroupCreateActivity.class
			.getSimpleName();
	private SessionPrefs session;
	private ContactAdapter adapter;
	private View headerView;
	/**
	 * Static and shared by all instances, and reassigned in each onCreate.
	 */
	private static RequestFilter socialService = null;
	/**
	 * Stays null until setSelectedMap assigns it.
	 */
	private HashMap selectedMap = null;
	private Intent pendingIntent;

	// Accessors used by the listeners of this screen
	public static SessionPrefs getSession(GroupMemberAddActivity activity) {
		return activity.session;
	}

	public static void setPendingIntent(GroupMemberAddActivity activity, Intent intent) {
		activity.pendingIntent = intent;
	}

	public static void setSelectedMap(GroupMemberAddActivity activity, HashMap map) {
		activity.selectedMap = map;
	}

	public static HashMap getSelectedMap(GroupMemberAddActivity activity) {
		return activity.selectedMap;
	}

	public static Context getContext(GroupMemberAddActivity activity) {
		return activity.context;
	}

	public static Intent getPendingIntent(GroupMemberAddActivity activity) {
		return activity.pendingIntent;
	}

	public static List getFriends(GroupMemberAddActivity activity) {
		return activity.friends;
	}

	public static ContactAdapter getAdapter(GroupMemberAddActivity activity) {
		return activity.adapter;
	}

	public static CheckBox getCheckBox(GroupMemberAddActivity activity) {
		return activity.checkBox;
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	private void initUI() {
		Log.d(TAG, "Inside initUI()");
		listView = (ListView) findViewById(R.id.new_group_list);
		emptyView = (TextView) findViewById(R.id.members_none);
		closeLayout = (LinearLayout) headerView
				.findViewById(R.id.close_layout);
		confirmLayout = (LinearLayout) headerView
				.findViewById(R.id.confirm_layout);
		titleView = (TextView) headerView.findViewById(R.id.new_group_title);
		checkBox = (CheckBox) headerView.findViewById(R.id.select_all);
		Log.d(TAG, "Exitting initUI()");
	}

	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		actionBar = getSupportActionBar();

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.group_icon_view, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		actionBar.setCustomView(headerView, layoutParams);

		actionBar.setDisplayShowCustomEnabled(true);

		AppUtils.removeToolbarInsets(headerView);

		Log.d(TAG, "Exitting initActionBar()");
	}

	/**
	 * closeLayout, confirmLayout and checkBox come from headerView through initUI, so both
	 * initActionBar and initUI must run first.
	 */
	private void addListenerOnButtons() {

		closeLayout.setOnClickListener(new GroupMemberAddCloseListener(this));
		confirmLayout.setOnClickListener(new CreateGroupClickListener(this));
		checkBox.setOnClickListener(new SelectAllClickListener(this));
	}

	/**
	 * While AppnextAds.isAdShown() reports true, back closes the ad instead of closing the screen.
	 */
	@Override
	public void onBackPressed() {

		if (AppnextAds.isAdShown()) {
			AppnextAds.closeAd();
		} else {
			finish();

		}
	}

	/**
	 * Only a click from a view with id ad_layout is acted on; every other view is ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ad_layout) {
			AppUtils.doNothing(context, v);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The session and context come before the socialService, and the header comes before initUI.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_invite_list);

		context = this;
		session = new SessionPrefs(context);
		session.launchLoginIfNeeded();

		socialService = SocialServiceImpl.getInstance(context);

		initActionBar();

		initUI();

		
		// The title text comes from the title_create_hud string resource.
		titleView.setText(getResources().getString(R.string.title_create_hud));
		
		Log.d(TAG, "Friend List : " + RequestConfig.getInstance().getFriendList());
		if (RequestConfig.getInstance().getFriendList() != null) {
			friends = RequestConfig.getInstance().getFriendList();

			// The select-all checkbox is passed to the adapter as well as to
			// SelectAllClickListener.
			adapter = new ContactAdapter(context, friends, checkBox);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			friends = new ArrayList();

			// The adapter is built even when the list is hidden, so getAdapter returns an adapter
			// after onCreate in both branches.
			adapter = new ContactAdapter(context, friends, checkBox);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

		addListenerOnButtons();

		// ad_layout must be in group_invite_list, because the banner is added to it without a null
		// check.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		adLayout.addView(AdBannerFactory.createBanner(context));
		AppnextAds.initAds(context);

		AnalyticsTracker.trackScreen(this, GroupMemberAddActivity.class
				.getSimpleName());

	}

	@Override
	protected void onPause() {
		// reportStop runs before super.onPause, pairing with the reportStart in onResume.
		AnalyticsTracker.reportStop(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContextHolder.getInstance().setContext(context);

		// Runs after the context is registered, so each resume reports a start to match the stop
		// in onPause.
		AnalyticsTracker.reportStart(this);
	}

}
