/*
 * Shows the screen for choosing a new password: a custom action bar titled from
 * ra_reset_password_name, new and confirm password fields, and a reset link handled by
 * ResetPasswordClickListener. onCreate inflates the action bar before initViews, which looks up
 * header views in it, then sets up the session and services, attaches listeners, adds a footer ad
 * banner, initialises ads and records the screen for analytics. The listeners get this activity,
 * use the static accessors and can call isFormValid before acting on the new password.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import android.support.v7.app.ActionBar;
import unnamed.AdBannerFactory;
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.AppnextAds;
import unnamed.FriendApi;
import unnamed.MessageStore;
import unnamed.RequestFilter;
import unnamed.ResetCancelListener;
import unnamed.ResetPasswordClickListener;
import unnamed.SessionPrefs;
import unnamed.SocialServiceImpl;

public class ResetForgotPasswordActivity extends ActionBarActivity
		implements View.OnClickListener {
	private static final String TAG = ResetForgotPasswordActivity.class
			.getSimpleName();
	/**
	 * Static and shared by all instances; each onCreate replaces it.
	 */
	private static RequestFilter socialService = null;
	public FriendApi repository = null;
	private SessionPrefs session;
	private Context context;
	private TextView resetLink;
	private EditText tokenEdit, newPasswordEdit, confirmPasswordEdit;
	private Intent launchIntent;
	private String newPassword;
	/**
	 * Starts null; it is read and set only through the static accessors.
	 */
	private HashMap resetParams;
	private ActionBar actionBar;
	private View actionBarView;
	private LinearLayout submitLayout, cancelLayout;
	private TextView titleView;

	public static Intent getLaunchIntent(ResetForgotPasswordActivity inst) {
		return inst.launchIntent;
	}

	public static void setLaunchIntent(ResetForgotPasswordActivity inst,
			Intent launchIntent) {
		inst.launchIntent = launchIntent;
	}

	public static String getNewPassword(ResetForgotPasswordActivity inst) {
		return inst.newPassword;
	}

	public static void setNewPassword(ResetForgotPasswordActivity inst, String newPassword) {
		inst.newPassword = newPassword;
	}

	public static SessionPrefs getSession(ResetForgotPasswordActivity inst) {
		return inst.session;
	}

	public static HashMap getResetParams(ResetForgotPasswordActivity inst) {
		return inst.resetParams;
	}

	public static void setResetParams(ResetForgotPasswordActivity inst,
			HashMap resetParams) {
		inst.resetParams = resetParams;
	}

	public static EditText getNewPasswordEdit(ResetForgotPasswordActivity inst) {
		return inst.newPasswordEdit;
	}

	public static boolean isFormValid(ResetForgotPasswordActivity inst) {
		return inst.validatePasswords();
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	public static Context getContext(ResetForgotPasswordActivity inst) {
		return inst.context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetforgotpassword_layout);
		initActionBar();
		this.context = this;
		// Created before the listeners are attached, so they can reach it through getSession.
		this.session = new SessionPrefs(this.context);
		socialService = SocialServiceImpl.getInstance(this.context);
		this.repository = MessageStore.getInstance(this.context);
		initViews();
		attachListeners();

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.advt_footer);
		// The banner is appended to the advt_footer layout, the same id that onClick checks.
		View banner = AdBannerFactory.createBanner(this.context);
		adLayout.addView(banner);

		AppnextAds.initAds(this.context);

		AnalyticsTracker.trackScreen(this,
				ResetForgotPasswordActivity.class.getSimpleName());
	}

	public static String getTag() {
		return TAG;
	}

	private void initViews() {
		Log.d(TAG, "Inside initUI()");
		this.resetLink = ((TextView) findViewById(R.id.reset_page_link));

		this.tokenEdit = ((EditText) findViewById(R.id.reset_token_edit));
		this.newPasswordEdit = ((EditText) findViewById(R.id.reset_npassword_edit)); 
		this.confirmPasswordEdit = ((EditText) findViewById(R.id.reset_confirm_password_edit)); 

		// submitLayout is bound to header_right_layout and shown, while cancelLayout is bound to
		// header_left_layout and made invisible, so only the right header area appears.
		this.submitLayout = ((LinearLayout) this.actionBarView.findViewById(R.id.header_right_layout));
		this.cancelLayout = ((LinearLayout) this.actionBarView.findViewById(R.id.header_left_layout));

		((ImageView) this.actionBarView.findViewById(R.id.header_right_icon))
				.setImageResource(R.drawable.logo);
		((ImageView) this.actionBarView.findViewById(R.id.header_left_icon))
				.setImageResource(R.drawable.close);

		this.titleView = ((TextView) this.actionBarView
				.findViewById(R.id.header_title));
		this.titleView.setText(getResources().getString(
				R.string.ra_reset_password_name));

		this.submitLayout.setVisibility(View.VISIBLE);
		this.cancelLayout.setVisibility(View.INVISIBLE);

		// INVISIBLE hides the token field but keeps its space in the layout, unlike GONE.
		this.tokenEdit.setVisibility(View.INVISIBLE);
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
		Log.d(TAG, "Inside addListenerOnButtons()");

		this.resetLink.setOnClickListener(new ResetPasswordClickListener(this));

		// The visible right header area gets ResetCancelListener.
		this.submitLayout.setOnClickListener(new ResetCancelListener(this));

		Log.d(TAG, "Exitting addListenerOnButtons()");
	}

	/**
	 * Shows a toast and returns false at the first failure: fewer than 6 characters in the new
	 * password, then any difference from the confirm field. 'abc12' fails on length, and 'abc123'
	 * against 'abc124' fails on mismatch; the confirm field needs no length check of its own
	 * because equality implies it.
	 */
	private boolean validatePasswords() {
		boolean flag = false;

		if (this.newPasswordEdit.length() < 6) {
			AppUtils.showToast(this.context,
					getResources().getString(R.string.new_password_length));
		} else if (!(this.newPasswordEdit.getText().toString()
				.equals(this.confirmPasswordEdit.getText().toString()))) { 
			AppUtils.showToast(this.context, getResources().getString(
					R.string.password_mismatch));
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onPause() {
		// Analytics stop is reported before super.onPause and start after super.onResume, so each
		// foreground period is bracketed by one start and one stop.
		AnalyticsTracker.reportStop(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Publishes this activity as the current context for the shared holder.
		AppContextHolder.getInstance().setContext(this.context);
		AnalyticsTracker.reportStart(this);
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
	public void onClick(View v) {
		// Only a click from advt_footer is acted on; other views are ignored.
		int id = v.getId();

		if (id == R.id.advt_footer)
			AppUtils.doNothing(this.context, v);
	}
}
