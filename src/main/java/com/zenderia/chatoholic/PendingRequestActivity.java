/*
 * Shows the signed-in user's pending friend requests under a custom action bar, with a back button
 * on the left and a refresh button on the right. onCreate checks the session and builds the action
 * bar before the views inside it are looked up. It then stores the shared social service and
 * starts PendingRequestLoadTask, which fills the list or the empty-state view through the static
 * accessors below. The click listeners reach the activity's private state only through those same
 * accessors. Where the back button leads depends on the "isBack" extra read when the activity is
 * created.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.app.ActionBar;
import unnamed.RefreshClickListener;
import unnamed.PendingRequestsBackListener;
import unnamed.PendingRequestLoadTask;
import unnamed.FriendRequestAdapter;
import unnamed.FriendApi;
import unnamed.MessageStore;
import unnamed.AnalyticsTracker;
import unnamed.AdBannerFactory;
import unnamed.AppnextAds;
import unnamed.AppUtils;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.SessionPrefs;
import unnamed.AppContextHolder;

public class PendingRequestActivity extends ActionBarActivity implements View.OnClickListener {

	public FriendApi database = null;
	private static final String TAG = AddFriendActivity.class.getSimpleName();
	private Context context;
	private ActionBar actionBar;
	/**
	 * Static, so it is null until the first onCreate runs and then shared by every instance. It is
	 * read through getSocialService().
	 */
	private static RequestFilter socialService = null;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private TextView titleView;
	private View actionBarView;
	private ListView requestListView;
	private TextView noRequestView;
	private SessionPrefs session;
	private FriendRequestAdapter requestAdapter;
	/**
	 * Starts as an empty list, so readers get a list rather than null until the load task replaces
	 * it through setRequestList.
	 */
	private List requestList = new ArrayList();
	/**
	 * Taken from the "isBack" intent extra; when true, leaving this screen opens
	 * FriendListActivity instead of only closing it.
	 */
	private boolean isBack = false;

	// Accessors used by the listeners and the loading task.
	public static SessionPrefs getSession(PendingRequestActivity activity) {
		return activity.session;
	}

	public static void setRequestList(PendingRequestActivity activity, List requestList) {
		activity.requestList = requestList;
	}

	public static void setRequestAdapter(PendingRequestActivity activity, FriendRequestAdapter requestAdapter) {
		activity.requestAdapter = requestAdapter;
	}

	public static List getRequestList(PendingRequestActivity activity) {
		return activity.requestList;
	}

	public static Context getContext(PendingRequestActivity activity) {
		return activity.context;
	}

	public static ListView getRequestListView(PendingRequestActivity activity) {
		return activity.requestListView;
	}

	public static FriendRequestAdapter getRequestAdapter(PendingRequestActivity activity) {
		return activity.requestAdapter;
	}

	public static TextView getNoRequestView(PendingRequestActivity activity) {
		return activity.noRequestView;
	}

	public static void navigateBack(PendingRequestActivity activity) {
		activity.goBack();
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	/**
	 * Must run after initActionBar, because the left and right buttons and the title are looked up
	 * inside actionBarView, which is null until then.
	 */
	private void initUI() {
		Log.d(TAG, "Inside initUI()");
		requestListView = (ListView) findViewById(R.id.lvFriendRequest);
		noRequestView = (TextView) findViewById(R.id.llNoFriendRequest);
		leftLayout = (LinearLayout) actionBarView
				.findViewById(R.id.actionBarLeftLinearLayout);
		rightLayout = (LinearLayout) actionBarView
				.findViewById(R.id.actionBarRightLinearLayout);
		ImageView imageView01 = (ImageView) actionBarView
				.findViewById(R.id.actionBarLeftImageView);
		imageView01.setImageResource(R.drawable.actionbar_left_image);
		ImageView imageView02 = (ImageView) actionBarView
				.findViewById(R.id.actionBarRightImageView);
		imageView02.setImageResource(R.drawable.actionbar_right_refresh_image);
		titleView = (TextView) actionBarView.findViewById(R.id.actionBarTextView);
		titleView.setText("Friend Requests");
		leftLayout.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.VISIBLE);
		Log.d(TAG, "Exitting initUI()");
	}

	/**
	 * Replaces the default action bar contents with the shared actionbar_layout at full width and
	 * height. The home icon and the default title are hidden so only the custom view shows.
	 */
	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBarView = ((LayoutInflater) getSupportActionBar().getThemedContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.actionbar_layout, null);
		actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);
		AppUtils.removeToolbarInsets(actionBarView);
		Log.d(TAG, "Exitting initActionBar()");
	}

	private void addOnClickListener() {
		Log.d(TAG, "Inside addOnClickListener()");
		rightLayout.setOnClickListener(new RefreshClickListener(this));
		leftLayout.setOnClickListener(new PendingRequestsBackListener(this));
		Log.d(TAG, "Exitting addOnClickListener()");
	}


	/**
	 * With isBack true, FriendListActivity is started before this activity finishes. Otherwise
	 * finishing simply returns to whatever is beneath it on the back stack.
	 */
	private void goBack() {
		if (isBack) {
			Intent intent = new Intent(context, FriendListActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * A visible interstitial ad is closed first and the press is consumed, so a second press is
	 * needed to leave the screen.
	 */
	public void onBackPressed() {
		if (AppnextAds.isAdShown()) {
			AppnextAds.closeAd();
			return;
		}
		goBack();
	}
	
	public void onClick(View layoutView) {
		if (layoutView.getId() == R.id.llBanner) {
			AppUtils.doNothing(context, layoutView);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriendlist_layout);
		// Reset before the extras are read, so a missing bundle or a missing key leaves it false,
		// since getBoolean defaults to false.
		isBack = false;
		Log.d(TAG, "isBack:  " + isBack);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isBack = bundle.getBoolean("isBack");
			Log.d(TAG, "isBack:  " + isBack);
		}
		Log.d(TAG, "isBack:  " + isBack);
		context = this;
		session = new SessionPrefs(context);
		session.launchLoginIfNeeded();
		initActionBar();
		initUI();
		// Stored before the load task starts, because other classes reach it only through the
		// static getSocialService.
		socialService = SocialServiceImpl.getInstance(context);
		database = MessageStore.getInstance(context);
		// Runs after initUI so that the list view and the empty-state view it reaches through the
		// accessors already exist.
		PendingRequestLoadTask frendRequestLoadTask = new PendingRequestLoadTask(this);
		frendRequestLoadTask.execute(new Void[0]);
		addOnClickListener();
		((LinearLayout) findViewById(R.id.llBanner))
				.addView(AdBannerFactory.createBanner(context));
		AppnextAds.initAds(context);
		AnalyticsTracker.trackScreen(this,
		PendingRequestActivity.class.getSimpleName());
	}

	/**
	 * Analytics stop and start are paired with pause and resume, so each visible period is
	 * reported once.
	 */
	protected void onPause() {
		AnalyticsTracker.reportStop(this);
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// Registers this activity as the current context on every resume, since another screen may
		// have replaced it in the meantime.
		AppContextHolder.getInstance().setContext(context);
		AnalyticsTracker.reportStart(this);
	}
}
