/*
 * Presents the sign-up form and hands submission, going to login and opening the terms to listener
 * objects, which read and write this activity's state through the static accessors below. onCreate
 * must build the custom action bar before initViews, because initViews looks up header views
 * inside the inflated action bar view. initViews must run before initLanguageSpinner, which pairs
 * names with the codes that initViews loads. onCreate also records the installed version code, the
 * GCM registration id (starting registration when none is stored) and the telephony device id, and
 * attaches the listeners last.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.util.Arrays;
import java.util.HashMap;

import android.support.v7.app.ActionBar;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.FriendApi;
import unnamed.GoToLoginListener;
import unnamed.HintSpinnerAdapter;
import unnamed.MessageStore;
import unnamed.RegistrationSubmitListener;
import unnamed.RegistrationTermsListener;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.UserProfile;

public class RegistrationActivity extends ActionBarActivity implements
		View.OnClickListener {
	private static final String TAG = RegistrationActivity.class
			.getSimpleName();

	/**
	 * Static, so all instances share it; every onCreate replaces it, and getSocialService returns
	 * it without needing an instance.
	 */
	private static RequestFilter socialService = null;
	public FriendApi repository = null;

	private EditText fullNameEdit, userNameEdit, passwordEdit,
			confirmPasswordEdit, emailEdit, mobileEdit;
	private CheckBox privacyCheckBox;
	private TextView registerLink, loginLink, termsLink;
	private Context context;
	private Spinner languageSpinner;
	private Intent launchIntent;
	/**
	 * Maps each display name from languages1 to the code at the same index in acc_language; filled
	 * in initLanguageSpinner.
	 */
	private HashMap languageCodeMap;
	private String[] languageCodes;
	/**
	 * These start empty and change only through the static setters, so a getter returns an empty
	 * string until a listener stores a value.
	 */
	private String userName = "", password = "", fullName = "", mobile = "",
			email = "", registrationTime = "", selectedLanguage = "",
			languageCode = "";
	private String registrationId;
	private String deviceId;
	private UserProfile registrationData = new UserProfile();
	/**
	 * Kept at 7 when the package lookup in onCreate fails; otherwise replaced by the installed
	 * version code.
	 */
	private int appVersionCode = 7;

	private ActionBar actionBar;
	private View actionBarView;
	private LinearLayout headerLeftLayout, headerRightLayout;
	private TextView titleView;

	/**
	 * Each static accessor takes the activity as its argument and reads or assigns one private
	 * field, so listener classes can reach the form state.
	 */
	public static EditText getFullNameEdit(RegistrationActivity inst) {
		return inst.fullNameEdit;
	}

	public static EditText getUserNameEdit(RegistrationActivity inst) {
		return inst.userNameEdit;
	}

	public static EditText getPasswordEdit(RegistrationActivity inst) {
		return inst.passwordEdit;
	}

	public static EditText getMobileEdit(RegistrationActivity inst) {
		return inst.mobileEdit;
	}

	public static UserProfile getRegistrationData(RegistrationActivity inst) {
		return inst.registrationData;
	}

	public static EditText getEmailEdit(RegistrationActivity inst) {
		return inst.emailEdit;
	}

	public static Spinner getLanguageSpinner(RegistrationActivity inst) {
		return inst.languageSpinner;
	}

	public static HashMap getLanguageCodeMap(RegistrationActivity inst) {
		return inst.languageCodeMap;
	}

	public static Context getContext(RegistrationActivity inst) {
		return inst.context;
	}

	public static Intent getLaunchIntent(RegistrationActivity inst) {
		return inst.launchIntent;
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	public static void setLaunchIntent(RegistrationActivity inst,
			Intent launchIntent) {
		inst.launchIntent = launchIntent;
	}

	public static int getAppVersionCode(RegistrationActivity inst) {
		return inst.appVersionCode;
	}

	public static String getSelectedLanguage(RegistrationActivity inst) {
		return inst.selectedLanguage;
	}

	public static void setSelectedLanguage(RegistrationActivity inst,
			String selectedLanguage) {
		inst.selectedLanguage = selectedLanguage;
	}

	public static String getDeviceId(RegistrationActivity inst) {
		return inst.deviceId;
	}

	public static String getLanguageCode(RegistrationActivity inst) {
		return inst.languageCode;
	}

	public static void setLanguageCode(RegistrationActivity inst,
			String languageCode) {
		inst.languageCode = languageCode;
	}

	public static String getUserName(RegistrationActivity inst) {
		return inst.userName;
	}

	public static void setUserName(RegistrationActivity inst, String userName) {
		inst.userName = userName;
	}

	public static String getPassword(RegistrationActivity inst) {
		return inst.password;
	}

	public static void setPassword(RegistrationActivity inst, String password) {
		inst.password = password;
	}

	public static String getFullName(RegistrationActivity inst) {
		return inst.fullName;
	}

	public static void setFullName(RegistrationActivity inst, String fullName) {
		inst.fullName = fullName;
	}

	public static String getMobile(RegistrationActivity inst) {
		return inst.mobile;
	}

	public static void setMobile(RegistrationActivity inst, String mobile) {
		inst.mobile = mobile;
	}

	public static String getEmail(RegistrationActivity inst) {
		return inst.email;
	}

	public static void setEmail(RegistrationActivity inst,
			String email) {
		inst.email = email;
	}

	public static String getRegistrationTime(RegistrationActivity inst) {
		return inst.registrationTime;
	}

	public static void setRegistrationTime(RegistrationActivity inst, String registrationTime) {
		inst.registrationTime = registrationTime;
	}

	/**
	 * Delegates to validateForm, so a call also sets field errors, moves focus or shows a toast
	 * when a check fails.
	 */
	public static boolean isFormValid(RegistrationActivity inst) {
		return inst.validateForm();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews calls findViewById, or every lookup would return
		// null.
		setContentView(R.layout.registration_layout);
		// Runs before initViews because initViews reads actionBarView, which is null until this
		// call inflates it.
		initActionBar();
		context = this;
		socialService = SocialServiceImpl.getInstance(context);
		repository = MessageStore.getInstance(context);

		// On any failure the error is only logged and appVersionCode keeps its default of 7.
		try {
			String myPackageName = getPackageName();
			PackageInfo pi = getPackageManager().getPackageInfo(myPackageName,
					0);
			int myVersionCode = pi.versionCode;

			this.appVersionCode = myVersionCode;
		} catch (Exception e) {
			Log.d(TAG, "Error:  " + e.getMessage());
		}

		initViews();
		initLanguageSpinner();

		// GCMRegistrar throws from these checks when the device or the manifest lacks GCM support,
		// which ends onCreate before the listeners are attached.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		this.registrationId = GCMRegistrar.getRegistrationId(this);

		// An empty id means no registration is stored; register only starts the request, and this
		// method does not read the id again, so registrationId stays empty here.
		if (this.registrationId.equals("")) {
			GCMRegistrar
					.register(this,
							"YOUR_GCM_SENDER_ID");
			Log.d(TAG,
					"register(this, CommonUtilities.SENDER_ID)");
		}

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.deviceId = telephonyManager.getDeviceId();

		// Attached last so that every view and service a listener reaches through the accessors is
		// already set.
		attachListeners();
	}

	/**
	 * Builds the name-to-code map and fills the spinner; it needs languageCodes from initViews.
	 * Pairing happens by index before sorting, because sorting reorders only the names: with names
	 * Hindi, English and codes hi, en the map gets Hindi to hi and English to en, and the spinner
	 * then lists English, Hindi.
	 */
	private void initLanguageSpinner() {
		this.languageCodeMap = new HashMap();
		ArrayAdapter adapter = new HintSpinnerAdapter(this, this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		String[] languages = getResources().getStringArray(R.array.languages1);
		int q;
		// Indexes languages by the length of languageCodes, so languages1 must have at least as
		// many entries as acc_language or this throws ArrayIndexOutOfBoundsException.
		for (q = 0; q < languageCodes.length; ++q)
			this.languageCodeMap.put(languages[q], languageCodes[q]);
		Arrays.sort(languages);
		// The bound re-reads languages1, whose length equals that of the sorted copy, so each name
		// is added once, in alphabetical order.
		for (q = 0; q < getResources().getStringArray(R.array.languages1).length; ++q)
			adapter.add(languages[q]);
		// The hint entry goes last and stays selected until a language is picked.
		adapter.add("Preferred Language");
		this.languageSpinner.setAdapter(adapter);
		this.languageSpinner.setSelection(adapter.getCount());
	}

	/**
	 * Looks up the form views, loads the language codes that initLanguageSpinner needs, sets the
	 * header icons and hides both header layouts.
	 */
	private void initViews() {
		Log.d(TAG, "Inside initUI()");
		this.privacyCheckBox = ((CheckBox) findViewById(R.id.pvt_policy_check_box));
		this.termsLink = ((TextView) findViewById(R.id.pvt_policy_term_link));

		this.fullNameEdit = ((EditText) findViewById(R.id.rfull_name_edit));
		this.userNameEdit = ((EditText) findViewById(R.id.ruser_name_edit));
		this.passwordEdit = ((EditText) findViewById(R.id.rpassword_edit));
		this.confirmPasswordEdit = ((EditText) findViewById(R.id.rconf_pswd_edit));

		this.emailEdit = ((EditText) findViewById(R.id.remail_edit));
		this.mobileEdit = ((EditText) findViewById(R.id.rmobile_edit));

		this.languageSpinner = ((Spinner) findViewById(R.id.racct_language)); 
		this.languageCodes = getResources().getStringArray(R.array.acc_language);

		this.loginLink = ((TextView) findViewById(R.id.rforgot_password_link)); 
		this.registerLink = ((TextView) findViewById(R.id.rsign_in_link)); 

		this.headerLeftLayout = ((LinearLayout) this.actionBarView.findViewById(R.id.header_right_layout));
		this.headerRightLayout = ((LinearLayout) this.actionBarView.findViewById(R.id.header_left_layout));

		((ImageView) this.actionBarView.findViewById(R.id.header_right_icon)).setImageResource(R.drawable.logo);
		((ImageView) this.actionBarView.findViewById(R.id.header_left_icon)).setImageResource(R.drawable.close);

		this.titleView = ((TextView) this.actionBarView.findViewById(R.id.header_title));

		this.headerLeftLayout.setVisibility(View.GONE);
		this.headerRightLayout.setVisibility(View.GONE);

		Log.d(TAG, "Exitting initUI()");
	}

	/**
	 * Replaces the default title and up arrow with the inflated cust_action_bar layout, stretched
	 * to fill the bar, and keeps that view in actionBarView for initViews.
	 */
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
		// Each listener is constructed with this activity and works through its static accessors.
		this.registerLink.setOnClickListener(new RegistrationSubmitListener(this));
		this.loginLink.setOnClickListener(new GoToLoginListener(this));
		this.termsLink.setOnClickListener(new RegistrationTermsListener(this));
		Log.d(TAG, "Exitting addListenerOnButtons()");
	}

	/**
	 * Checks run in this order: full name, user name, password, confirm password, equality of the
	 * two passwords, mobile, email, language choice and privacy box. The && chain stops at the
	 * first failing field, so only that field gets an error and focus; a valid full name with an
	 * empty user name flags the user name and never checks the passwords. Returns true only when
	 * every check passes.
	 */
	private boolean validateForm() {
		boolean valid = false;
		if ((validateFullName(this.fullNameEdit))
				&& (validateUserName(this.userNameEdit))
				&& (validatePassword(this.passwordEdit))
				&& (validatePassword(this.confirmPasswordEdit))) {
			if (!(this.passwordEdit.getText().toString()
					.equals(this.confirmPasswordEdit.getText().toString()))) { 
				AppUtils.showToast(this.context,
						"Type same password in password fields"); 
			} else if ((validateMobile(this.mobileEdit))
					&& (validateEmail(this.emailEdit))) {
				// The hint entry stays selected until the user picks a language, so its text means
				// no choice was made.
				if (this.languageSpinner.getSelectedItem().toString()
						.equalsIgnoreCase("Preferred Language")) { 
					AppUtils.showToast(this.context, "Select Peferred language"); 
				} else if (!(this.privacyCheckBox.isChecked()))
					AppUtils.showToast(this.context,
							"Check Privacy Policy with Terms and Agreements");
				else {
					valid = true;
				}
			}
		}
		return valid;
	}

	/**
	 * Works on the trimmed text. The pattern must match the whole string, so only letters and
	 * spaces pass, and at least 4 characters are needed: 'Ann' fails the length check while 'Al B'
	 * passes.
	 */
	private boolean validateFullName(EditText fullName) {
		boolean valid = false;

		if (fullName.getText().toString().trim().isEmpty()) { 
			fullName.setError("Full Name should not be Empty"); 
			fullName.requestFocus();
		} else if (!(fullName.getText().toString().trim()
				.matches("^[a-zA-Z ]*"))) { 
			fullName.setError("Alphabates Only!"); 
		} else if (fullName.getText().toString().trim().length() < 4) { 
			fullName.setError("Full Name should be atleast 4 digits"); 
			fullName.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Works on the trimmed text, so only inner spaces trigger the space error. The name must start
	 * with a letter, continue with letters, digits or underscores and have at least 6 characters:
	 * 'john_1' passes, '1john_' fails the pattern and 'joe' fails the length.
	 */
	private boolean validateUserName(EditText userName) {
		boolean valid = false;

		if (userName.getText().toString().trim().isEmpty()) { 
			userName.setError("User Name should not be Empty"); 
			userName.requestFocus();
		} else if (userName.getText().toString().trim().contains(" ")) { 
			userName.setError("Space Not Allowed"); 
			userName.requestFocus();
		} else if (!(userName.getText().toString().trim()
				.matches("^[a-zA-Z]+[a-zA-Z0-9_]*"))) {
			userName.setError("Not Special Characters are allow!");
			userName.requestFocus();
		} else if (userName.getText().toString().trim().length() < 6) { 
			userName.setError("User Name should be atleast 6 digits"); 
			userName.requestFocus();
		} else { 
			valid = true;
		}
		return valid;
	}

	/**
	 * The text is not trimmed, so spaces count toward the 6-character minimum; used for both
	 * password fields.
	 */
	private boolean validatePassword(EditText password) {
		boolean valid = false;

		if (password.getText().toString().isEmpty()) { 
			password.setError("Password should not be Empty"); 
			password.requestFocus();
		} else if (password.getText().toString().length() < 6) { 
			password.setError("Password should not be atleast 6 digits");
			password.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * The trimmed text must match Patterns.PHONE and also have at least 8 characters, so '5551234'
	 * matches the pattern but is rejected for having 7.
	 */
	private boolean validateMobile(EditText mobile) {
		boolean valid = false;

		if (mobile.getText().toString().trim().isEmpty()) { 
			mobile.setError("Mobile should not be Empty");
			mobile.requestFocus();
		} else if (!(Patterns.PHONE.matcher(mobile.getText().toString().trim())
				.matches())) { 
			mobile.setError("Mobile Number Ivalid!"); 
			mobile.requestFocus();
		} else if (mobile.getText().toString().trim().length() < 8) { 
			mobile.setError("Mobile Number Invalid!"); 
			mobile.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Accepts the trimmed text only when it matches Patterns.EMAIL_ADDRESS.
	 */
	private boolean validateEmail(EditText email) {
		boolean valid = false;
		if (email.getText().toString().trim().isEmpty()) { 
			email.setError("Email should not be Empty"); 
			email.requestFocus();
		} else if (!(Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()
				.trim()).matches())) { 
			email.setError("Inavalid Email Address!"); 
			email.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Called instead of recreation only for configuration changes the activity is declared to
	 * handle. The views and their listeners stay as they are.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing LoginActivity in the task
	 * is brought forward and the activities above it are closed, then finishes this one.
	 */
	@Override
	public void onBackPressed() {
		this.launchIntent = new Intent(this.context, LoginActivity.class); 
		this.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(this.launchIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Publishes this activity as the current context each time it returns to the foreground.
		AppContextHolder.getInstance().setContext(this.context);
	}

	@Override
	public void onClick(View v) {
		// Only a click from the view with id advt_footer is acted on; any other view is ignored.
		int id = v.getId();

		if (id == R.id.advt_footer)
			AppUtils.doNothing(this.context, v);
	}
}
