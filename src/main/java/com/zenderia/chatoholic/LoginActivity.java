/*
 * Runs the sign-in screen and prepares what a login request uses: the telephony device id, a GCM
 * registration id and a checked user name and password. onCreate adjusts a stored app version
 * value, sets up the custom action bar and views, and attaches login, registration and
 * forgot-password listeners built from separate classes that receive this activity. GCM
 * registration is checked in onCreate when RequestConfig holds no id, and again on every onResume.
 * The static helpers at the end expose form validation and fields to code holding the activity.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.util.HashMap;

import android.support.v7.app.ActionBar;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.FriendApi;
import unnamed.ForgotPasswordClickListener;
import unnamed.LoginClickListener;
import unnamed.MessageStore;
import unnamed.RegistrationClickListener;
import unnamed.RequestConfig;
import unnamed.RequestFilter;
import unnamed.SessionPrefs;
import unnamed.SocialServiceImpl;

public class LoginActivity extends ActionBarActivity implements View.OnClickListener {

	private static final String logTag = LoginActivity.class.getSimpleName();
	private static RequestFilter socialService = null;
	private ActionBar actionBar;
	private View actionBarView;
	private Context context;
	private Intent intent;
	private SessionPrefs preferences;
	private EditText userNameInput;
	private EditText passwordInput;
	public FriendApi repository = null;
	private LinearLayout hiddenLayoutOne;
	private LinearLayout hiddenLayoutTwo;
	/**
	 * Empty until onCreate takes it from RequestConfig or registerDevice reads it from
	 * GCMRegistrar.
	 */
	private String registrationId = "";
	private String deviceId = "";
	private TextView titleView;
	/**
	 * Default kept when the package lookup in onCreate throws.
	 */
	private int appVersionCode = 7;
	private String userName = "";
	private String password = "";
	/**
	 * One map per activity, handed out by getLoginParams for callers to fill.
	 */
	private HashMap loginParams = new HashMap();
	private TextView loginLink;
	private TextView registerLink;
	private TextView forgotPasswordLink;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
		initActionBar();

		context = LoginActivity.this;
		preferences = new SessionPrefs(context);
		try {
			appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// Only a stored version of 6 is rewritten, to the installed versionCode minus one;
			// with versionCode 8 the arithmetic runs before the string append and stores 7.
			if (preferences.getVersion().equalsIgnoreCase("6")) {
				preferences.setAppVersion(appVersionCode - 1 + "");
			}

		} catch (Exception e) {
			// Any failure here, including a null stored version, is only logged and onCreate
			// continues.
			Log.d(logTag, "Error: " + e.getMessage());
		}

		socialService = SocialServiceImpl.getInstance(context);
		repository = MessageStore.getInstance(context);
		// Needs the READ_PHONE_STATE permission and runs outside the try above.
		deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();

		initUI();
		String text = new String("Forgot Password?");
		SpannableString content = new SpannableString(text);
		// The underline spans the whole text, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		forgotPasswordLink.setText(content);

		// A null value from getRegistrationId triggers GCM registration; otherwise it is stored as the
		// GCM id.
		registrationId = RequestConfig.getInstance().getRegistrationId();
		if (registrationId == null) {
			registerDevice();
		} else {
			preferences.setGcmId(registrationId);
		}
		addListenerOnButtons();

	}

	private void initUI() {
		Log.d(logTag, "Inside initUI()");
		userNameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		forgotPasswordLink = (TextView) findViewById(R.id.forgot_password_input);
		loginLink = (TextView) findViewById(R.id.register);
		registerLink = (TextView) findViewById(R.id.sign_in);

		// Found in actionBarView, so initActionBar has to run first, as onCreate does.
		hiddenLayoutOne = (LinearLayout) actionBarView.findViewById(R.id.toplayout);
		hiddenLayoutTwo = (LinearLayout) actionBarView.findViewById(R.id.toplayout2);
		((ImageView) actionBarView.findViewById(R.id.left_menu_icon)).setImageResource(R.drawable.ic_home);
		((ImageView) actionBarView.findViewById(R.id.right_menu_icon))
				.setImageResource(R.drawable.ic_done);
		titleView = (TextView) actionBarView.findViewById(R.id.title_view);

		// Hide Other Buttons
		hiddenLayoutOne.setVisibility(View.GONE);
		hiddenLayoutTwo.setVisibility(View.GONE);
		Log.d(logTag, "Exitting initUI()");
	}

	private void initActionBar() {
		Log.d(logTag, "Inside initActionBar()");
		actionBar = this.getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		actionBarView = inflater.inflate(R.layout.action_bar_login_screen, null);
		actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);
		AppUtils.removeToolbarInsets(actionBarView);
		Log.d(logTag, "Exitting initActionBar()");
	}

	@Override
	public void onClick(View v) {
		// Only right_icon_layout is handled; any other id does nothing.
		switch (v.getId()) {

		case R.id.right_icon_layout:
			AppUtils.doNothing(context, v);
			break;

		}
	}

	private void addListenerOnButtons() {
		Log.d(logTag, "Inside addListenerOnButtons()");
		loginLink.setOnClickListener(new LoginClickListener(this));
		registerLink.setOnClickListener(new RegistrationClickListener(this));
		forgotPasswordLink.setOnClickListener(new ForgotPasswordClickListener(this));
		Log.d(logTag, "Exitting addListenerOnButtons()");
	}

	private boolean validateUserName(EditText userText) {
		// Checks run in order on the trimmed text and stop at the first failure, so each call
		// shows one error.
		if (userText.getText().toString().trim().isEmpty()) {
			userText.setError("User Name should not be Empty");
			return false;

		} else if (userText.getText().toString().trim().contains(" ")) {
			userText.setError("Space Not Allowed");
			return false;

		} else if (!userText.getText().toString().trim()
				.matches("^[a-zA-Z]+[a-zA-Z0-9_]*")) {
			userText.setError("Not Special Characters are allow!");
			return false;

		} else if (userText.getText().toString().trim().length() < 5) {
			userText.setError("User Name should be atleast 6 digits");
			return false;
		}
		return true;

	}

	private boolean validatePassword(EditText passwordText) {
		// The password is not trimmed, so five spaces pass both checks.
		if (passwordText.getText().toString().isEmpty()) {
			passwordText.setError("Password should not be Empty");
			return false;

		} else if (passwordText.getText().toString().length() < 5) {
			passwordText.setError("Password should not be atleast 6 digits");
			return false;
		}
		return true;
	}

	private boolean validateForm() {
		// The && short-circuits, so no password error is shown while the user name is invalid.
		return (validateUserName(userNameInput) && validatePassword(passwordInput)) ? true : false;
	}

	public void registerDevice() {
		// GCMRegistrar throws if the device cannot use GCM or the manifest lacks the needed
		// entries, and neither call is caught here.
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		registrationId = GCMRegistrar.getRegistrationId(context);
		// Registration is requested only when no id is stored; the new id arrives asynchronously,
		// so the log line below can still show an empty value.
		if (registrationId == null || registrationId.equals("")) {
			GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			Log.d(logTag, "register(this, CommonUtilities.SENDER_ID)");
		}
		Log.d(logTag, "Registed Id : " + GCMRegistrar.getRegistrationId(context));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks GCM registration on each resume, not only when onCreate found no id.
		registerDevice();
		AppContextHolder.getInstance().setContext(context);

	}

	public static Context getContext(LoginActivity a) {
		return a.context;
	}

	public static boolean isFormValid(LoginActivity a) {
		return a.validateForm();
	}

	public static EditText getUserNameInput(LoginActivity a) {
		return a.userNameInput;
	}

	public static EditText getPasswordInput(LoginActivity a) {
		return a.passwordInput;
	}

	public static String getUserName(LoginActivity a) {
		return a.userName;
	}

	public static void setUserName(LoginActivity a, String userName) {
		a.userName = userName;
	}

	public static String getPassword(LoginActivity a) {
		return a.password;
	}

	public static void setPassword(LoginActivity a, String password) {
		a.password = password;
	}

	public static HashMap getLoginParams(LoginActivity a) {
		return a.loginParams;
	}

	public static String getRegistrationId(LoginActivity a) {
		return a.registrationId;
	}

	public static void setRegistrationId(LoginActivity a, String registrationId) {
		a.registrationId = registrationId;
	}

	public static String getDeviceId(LoginActivity a) {
		return a.deviceId;
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	public static SessionPrefs getPreferences(LoginActivity a) {
		return a.preferences;
	}

	public static Intent getIntent(LoginActivity a) {
		return a.intent;
	}

	public static void setIntent(LoginActivity a, Intent intent) {
		a.intent = intent;
	}
}
