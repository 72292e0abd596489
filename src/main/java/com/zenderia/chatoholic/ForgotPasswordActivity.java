/*
 * Shows the screen where a user enters an email address to reset a password. onCreate sets the
 * content layout, builds a custom action bar, looks up views in both, wires the back and submit
 * listeners, then adds an ad banner and reports the screen to analytics. The steps must run in
 * this order, because initViews reads actionBarView, which initActionBar inflates.
 * ForgotPasswordBackListener and ForgotPasswordSubmitListener receive this activity and reach its
 * private state through the static accessors at the end, such as getEmailField, setEmail and
 * isEmailValid.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.app.ActionBar;
import unnamed.AdBannerFactory;
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.AppnextAds;
import unnamed.ForgotPasswordBackListener;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.ForgotPasswordSubmitListener;

public class ForgotPasswordActivity extends ActionBarActivity implements
		View.OnClickListener {

	private static final String TAG = ForgotPasswordActivity.class
			.getSimpleName();
	/**
	 * Starts empty; in this class it is read and written only through the static getEmail and
	 * setEmail.
	 */
	private String email = "";
	private Context context;
	private View actionBarView;
	private ActionBar actionBar;
	private LinearLayout resetLayout;
	private LinearLayout hiddenLayout;
	private TextView resetText;
	private EditText emailField;
	private static RequestFilter socialService = null;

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
		setContentView(R.layout.signup_screen);
		this.context = this;
		socialService = SocialServiceImpl.getInstance(context);
		initActionBar();
		initViews();
		addListenerOnButtons();

		// The signup_screen layout must hold a LinearLayout with id adMob; the banner from
		// AdBannerFactory is appended to it.
		LinearLayout layout = (LinearLayout) findViewById(R.id.adMob);
		View bannerView = AdBannerFactory.createBanner(context);
		layout.addView(bannerView);
		AppnextAds.initAds(context);
		AnalyticsTracker.trackScreen(this, ForgotPasswordActivity.class
				.getSimpleName());
	}

	private void initViews() {
		Log.d(TAG, "Inside initUI()");
		resetText = (TextView) findViewById(R.id.signup_screen_continue_text);
		emailField = (EditText) findViewById(R.id.signup_screen_name_field);
		// These two layouts live in actionBarView, not in the content view, so initActionBar must
		// run first; otherwise actionBarView is null and this call throws a NullPointerException.
		resetLayout = (LinearLayout) actionBarView.findViewById(R.id.back);
		hiddenLayout = (LinearLayout) actionBarView
				.findViewById(R.id.text_title);
		// INVISIBLE hides the title layout but keeps its space in the action bar, which GONE would
		// not.
		hiddenLayout.setVisibility(View.INVISIBLE);
		Log.d(TAG, "Exitting initUI()");
	}

	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		actionBarView = inflater.inflate(R.layout.action_bar_reset_comp, null);
		actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);

		AppUtils.removeToolbarInsets(actionBarView);

		Log.d(TAG, "Exitting initActionBar()");
	}

	private void addListenerOnButtons() {
		Log.d(TAG, "Inside addListenerOnButtons()");
		resetLayout.setOnClickListener(new ForgotPasswordBackListener(this));
		resetText.setOnClickListener(new ForgotPasswordSubmitListener(this));
		Log.d(TAG, "Exitting addListenerOnButtons()");
	}

	/**
	 * Rejects text that is blank after trimming, then matches the untrimmed text against
	 * Patterns.EMAIL_ADDRESS; both failures set the same error on the field and return false, and
	 * true leaves the field untouched.
	 */
	public boolean validateEmail(EditText edt) {
		if (edt.getText().toString().trim().isEmpty()) {
			edt.setError("Invalid Email Address");
			return false;
		}
		if (!isEmailAddress(edt.getText().toString())) {
			edt.setError("Invalid Email Address");
			return false;
		}
		return true;
	}

	boolean isEmailAddress(CharSequence target) {
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	private boolean validateEmailField() {
		return validateEmail(emailField);
	}

	@Override
	public void onBackPressed() {

		// Back closes the AppnextAds ad when isAdShown() is true, and finishes the activity only
		// otherwise.
		if (AppnextAds.isAdShown())
			AppnextAds.closeAd();
		else
			finish();
	}

	@Override
	protected void onPause() {
		// The analytics stop is reported before super.onPause, and onResume reports the start
		// after super.onResume, so each visible period is reported as one start and one stop.
		AnalyticsTracker.reportStop(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume points AppContextHolder at this activity, so it holds the context of the
		// activity resumed most recently.
		AppContextHolder.getInstance().setContext(context);
		AnalyticsTracker.reportStart(this);
	}

	/**
	 * These static accessors take the activity as their first argument so that the listener
	 * classes can read and write its private fields.
	 */
	public static String getEmail(ForgotPasswordActivity forgotPasswordActivity) {
		return forgotPasswordActivity.email;
	}

	public static void setEmail(ForgotPasswordActivity forgotPasswordActivity,
			String string) {
		forgotPasswordActivity.email = string;
	}

	public static Context getContext(ForgotPasswordActivity forgotPasswordActivity) {
		return forgotPasswordActivity.context;
	}

	public static EditText getEmailField(ForgotPasswordActivity forgotPasswordActivity) {
		return forgotPasswordActivity.emailField;
	}

	public static boolean isEmailValid(ForgotPasswordActivity forgotPasswordActivity) {
		// Goes through validateEmail, so an invalid address also gets an error shown on the email
		// field.
		return forgotPasswordActivity.validateEmailField();
	}

	/**
	 * socialService is static and reassigned in each onCreate. It is null until the first creation.
	 */
	public static RequestFilter getSocialService() {
		return socialService;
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
