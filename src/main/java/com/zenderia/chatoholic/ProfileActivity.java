/*
 * Shows the user's stored profile read-only and lets the user switch to editing, validate the
 * fields and change the profile photo. onCreate builds the action bar, loads the language names
 * and codes, attaches the click listeners, fills the fields from SessionPrefs and starts loading
 * the remote photo with rounded corners. The listeners and the upload task reach private state
 * only through the static accessors at the end. Through them they toggle viewMode, store edited
 * values and call validation and display. A new photo goes from gallery or camera to a square
 * crop, then to a circular preview and an upload.
 */
package com.zenderia.chatoholic;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import android.support.v7.app.ActionBar;
import unnamed.ProfilePhotoClickListener;
import unnamed.HintLastItemAdapter;
import unnamed.GalleryClickListener;
import unnamed.CameraClickListener;
import unnamed.ProfilePicUploadTask;
import unnamed.ProfileImageListener;
import unnamed.ProfileCloseListener;
import unnamed.ProfileUpdateListener;
import unnamed.FriendApi;
import unnamed.MessageStore;
import unnamed.AnalyticsTracker;
import unnamed.AdBannerFactory;
import unnamed.AppnextAds;
import unnamed.AppUtils;
import unnamed.UserProfile;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.SessionPrefs;
import unnamed.AppContextHolder;

public class ProfileActivity extends ActionBarActivity implements
		View.OnClickListener {
	/**
	 * Codes from language_array_code in resource order; entry i pairs with entry i of the name
	 * array as it was before sorting.
	 */
	private String[] languageCodes;

	/**
	 * Sorted alphabetically in setupLanguageSpinner, so positions here match the spinner order,
	 * not the order of the code array.
	 */
	private String[] languageNames;
	private static final String TAG = ProfileActivity.class.getSimpleName();
	/**
	 * Maps each language name to its code; it is filled before the names are sorted so each pair
	 * comes from the same resource index.
	 */
	private HashMap languageMap;
	private Context context;
	private SessionPrefs session;
	/**
	 * Static: null until the first onCreate, then shared by every instance through getSocialService().
	 */
	private static RequestFilter socialService = null;
	public FriendApi database = null;
	private EditText nameField;
	private EditText mobileField;
	private EditText emailField;
	private EditText languageField;
	private Spinner languageSpinner;
	private ImageView profileImage;
	private TextView usernameView;
	private ProgressBar progressBar;
	private LinearLayout rightLayout;
	private TextView titleView;
	private TextView editLink;
	/**
	 * Base folder on external storage; onCreate adds a "Chatoholic ProfileImage" subfolder and the
	 * user id plus ".png" to it.
	 */
	private String imagePath = (Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "Chatoholic" + File.separator);
	private String fullName = "";
	private String mobileNumber = "";
	private String emailAddress = "";
	private String preferredLanguage = "";
	private String languageCode = "";
	private UserProfile userData = new UserProfile();
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private ActionBar actionBar;
	private LinearLayout leftLayout;
	private View actionBarView;
	private String pendingPhotoPath = null;
	/**
	 * True while the profile is read-only; listeners change it through setViewMode, and onResume
	 * refreshes the fields only while it is true.
	 */
	private boolean viewMode = true;
	private UserProfile profileData;

	/**
	 * Checks run in order on the trimmed text, and only the first failure sets an error. Only
	 * ASCII letters and spaces pass. "Jo" passes the letter check but fails on length 2 < 4, while
	 * "Al B" passes with length 4.
	 */
	private boolean validateName(EditText view) {
		boolean isValid = false;
		if (view.getText().toString().trim().isEmpty()) {
			view.setError("Full Name should not be Empty");
		} else if (!view.getText().toString().trim()
				.matches("^[a-zA-Z ]*")) {
			view.setError("Alphabates Only!");
		} else if (view.getText().toString().trim().length() < 4) {
			view.setError("Full Name should be atleas 4 digits");
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Needs both a Patterns.PHONE match and at least 8 trimmed characters. "555-1234" matches and
	 * has exactly 8 characters, so it passes; "12345" matches but fails on length.
	 */
	private boolean validateMobile(EditText view) {
		boolean isValid = false;
		if (view.getText().toString().trim().isEmpty()) {
			view.setError("Mobile should not be Empty");
		} else if (!Patterns.PHONE.matcher(
				view.getText().toString().trim()).matches()) {
			view.setError("Mobile Number Ivalid!");
		} else if (view.getText().toString().trim().length() < 8) {
			view.setError("Mobile Number Invalid!");
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Beyond being non-empty, only the Patterns.EMAIL_ADDRESS match is checked.
	 */
	private boolean validateEmail(EditText view) {
		boolean isValid = false;
		if (view.getText().toString().trim().isEmpty()) {
			view.setError("Email should not be Empty");
		} else if (!Patterns.EMAIL_ADDRESS.matcher(
				view.getText().toString().trim()).matches()) {
			view.setError("Inavalid Email Address!");
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * The nesting stops at the first invalid field, so a bad name hides any mobile or email errors
	 * until it is fixed. The language check compares the selected item with the hint text,
	 * ignoring case, and reports through a toast instead of a field error.
	 */
	private boolean validateForm() {
		boolean isValid = false;
		if (validateName(nameField)) {
			if (validateMobile(mobileField)) {
				if (validateEmail(emailField)) {
					if (languageSpinner.getSelectedItem().toString()
							.equalsIgnoreCase("Preferred Language")) {
						AppUtils.showToast(context, "Select Peferred language");
					} else {
						isValid = true;
					}
				}
			}
		}
		return isValid;
	}

	/**
	 * Needs actionBarView from initActionBar, and loads languageCodes, which setupLanguageSpinner
	 * reads next. The right-hand pen button starts invisible; editing is reached through editLink.
	 */
	private void initUI() {
		Log.d(TAG, "Inside initUI()");
		nameField = (EditText) findViewById(R.id.etFullName);
		usernameView = (TextView) findViewById(R.id.etUsername);
		emailField = (EditText) findViewById(R.id.etEmailId);
		mobileField = (EditText) findViewById(R.id.etMobileNumber);
		languageField = (EditText) findViewById(R.id.etPreferredLanguage);
		editLink = (TextView) findViewById(R.id.tvEdit);
		languageSpinner = (Spinner) findViewById(R.id.spinnerPreferredLanguage);
		languageCodes = getResources().getStringArray(
				R.array.language_array_code);
		profileImage = (ImageView) findViewById(R.id.ivProfile);
		progressBar = (ProgressBar) findViewById(R.id.profile_progressBar);
		leftLayout = (LinearLayout) actionBarView
				.findViewById(R.id.actionBarLeftLinearLayout);
		rightLayout = (LinearLayout) actionBarView
				.findViewById(R.id.actionBarRightLinearLayout);
		ImageView imageView01 = (ImageView) actionBarView
				.findViewById(R.id.actionBarLeftImageView);
		imageView01.setImageResource(R.drawable.actionbar_left_image);
		ImageView imageView02 = (ImageView) actionBarView
				.findViewById(R.id.actionBarRightImageView);
		imageView02.setImageResource(R.drawable.actionbar_right_pen_image);
		titleView = (TextView) actionBarView
				.findViewById(R.id.actionBarTextView);
		titleView.setText("My Profile");
		leftLayout.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.INVISIBLE);
		Log.d(TAG, "Exitting initUI()");
	}

	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBarView = ((LayoutInflater) getSupportActionBar().getThemedContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.actionbar_layout, null);
		actionBar
				.setCustomView(actionBarView,
						new ActionBar.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);
		AppUtils.removeToolbarInsets(actionBarView);
		Log.d(TAG, "Exitting initActionBar()");
	}

	private void addListenerOnButtons() {
		Log.d(TAG, "Inside addListenerOnButtons()");
		leftLayout.setOnClickListener(new ProfileCloseListener(this));
		editLink.setOnClickListener(new ProfileUpdateListener(this));
		profileImage.setOnClickListener(new ProfilePhotoClickListener(this));
		Log.d(TAG, "Exitting addListenerOnButtons()");
	}

	// Corner radius for the rounded profile image, chosen by the smaller screen side in dp.
	private int getImageRadius() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;
		float dpi = displaymetrics.density;
		// Smaller screen side in dp. For 1080x1920 px at density 3.0 that is min(360, 640) = 360,
		// below 480, so the radius is 100; for 1600x2560 px at density 2.0 it is 800, giving 250.
		float screeninch = Math.min(width / dpi, height / dpi);
		int radius;
		if (screeninch > 720) {
			radius = 250;
		} else if (screeninch > 600) {
			radius = 200;
		} else if (screeninch > 480) {
			radius = 150;
		} else {
			radius = 100;
		}
		return radius;
	}

	/**
	 * The adapter receives the sorted names and then the hint "Preferred Language" as its last
	 * entry, and the spinner starts at position adapter.getCount(). The map loop runs over
	 * languageCodes.length, so the name array needs at least that many entries.
	 */
	private void setupLanguageSpinner() {
		this.languageMap = new HashMap();
		HintLastItemAdapter adapter = new HintLastItemAdapter(
				this, this, android.R.layout.simple_spinner_item);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.languageNames = getResources().getStringArray(
				R.array.language_array_name);
		for (int i = 0; i < this.languageCodes.length; i++)
			this.languageMap.put(this.languageNames[i], this.languageCodes[i]);
		// Must come after the map loop; sorting first would pair names with the codes of other
		// languages.
		Arrays.sort(this.languageNames);
		for (int j = 0; j < getResources().getStringArray(
				R.array.language_array_name).length; j++)
			adapter.add(this.languageNames[j]);
		adapter.add("Preferred Language");
		this.languageSpinner.setAdapter(adapter);
		this.languageSpinner.setSelection(adapter.getCount());
	}

	/**
	 * Offers gallery or camera as the photo source, and each button's listener handles the chosen
	 * source.
	 */
	private void showImageSourceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage("Set Profile Image Via:");
		builder.setPositiveButton("Gallery",
				new GalleryClickListener(this));
		builder.setNegativeButton("Camera",
				new CameraClickListener(this));
		builder.show();
	}

	/**
	 * Asks the system crop activity for a square 256x256 crop returned inline as a bitmap.
	 * onActivityResult reads it from the "data" extra under request code 2. If no activity handles
	 * the crop action, a toast is shown and no result comes back.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", true);
		try {
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(context, "Your device doesn't support the crop action");
		}
	}
	/**
	 * Read-only mode disables the fields, shows the language as text with the spinner hidden, and
	 * reloads every value from the session, so unsaved edits are discarded.
	 */
	private void displayProfile() {
		nameField.setEnabled(false);
		mobileField.setEnabled(false);
		emailField.setEnabled(false);
		languageField.setEnabled(false);
		profileImage.setEnabled(false);
		languageField.setVisibility(View.VISIBLE);
		languageSpinner.setVisibility(View.GONE);
		userData = session.loadUser();
		usernameView.setText("Username: " + userData.getUsername());
		nameField.setText(userData.getFullName());
		mobileField.setText(userData.getMobile());
		emailField.setText(userData.getEmail());
		languageField.setText(userData.getLanguage());
	}

	/**
	 * Email stays disabled in edit mode. The spinner position is the stored language's index in
	 * the sorted languageNames, which matches the spinner because the adapter was filled from that
	 * same sorted array.
	 */
	private void enableEditing() {
		nameField.setEnabled(true);
		mobileField.setEnabled(true);
		profileImage.setEnabled(true);
		emailField.setEnabled(false);
		languageField.setVisibility(View.GONE);
		languageSpinner.setVisibility(View.VISIBLE);
		int pos = Arrays.asList(languageNames).indexOf(userData.getLanguage());
		languageSpinner.setSelection(pos);
	}

	
	/**
	 * Every exit, including onBackPressed, empties both image loader caches, so the next visit
	 * cannot reuse a cached copy of the photo.
	 */
	public void finish() {
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
		super.finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 0 and 1 both pass the picked URI to the crop step, and
		// code 2 is the crop result sent by cropImage.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				Uri uri2 = data.getData();
				cropImage(uri2);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				Uri uri1 = data.getData();
				cropImage(uri1);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// The crop result arrives as an inline bitmap. The circular version is only
				// displayed; the square bitmap is what gets uploaded, and only when a connection
				// is available.
				Bitmap bitmap = (Bitmap) data.getExtras().getParcelable(
						"data");
				profileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				profileImage.setImageBitmap(AppUtils.toCircleBitmap(bitmap));
				Log.d(TAG, "BitMap : "
						+ AppUtils.toCircleBitmap(bitmap));
				if (AppUtils.isConnectingToInternet2(context)){
					new ProfilePicUploadTask(this).execute(bitmap);
					Log.d(TAG, "After Upload BitMap : "
							+ AppUtils.toCircleBitmap(bitmap));
				}
				else{
					AppUtils.showToast(context, "No Internet Connection!");
				}
			}
			break;
		}

	}
	/**
	 * An open interstitial ad is closed first and the press consumed; otherwise finish runs, which
	 * also clears the image caches.
	 */
	public void onBackPressed() {
		if (AppnextAds.isAdShown()) {
			AppnextAds.closeAd();
			return;
		}
		this.finish();

	}


	public void onClick(View view) {
		if (view.getId() == R.id.llBanner) {
			AppUtils.doNothing(context, view);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Order matters: initActionBar before initUI for the views inside the bar, initUI before
	 * setupLanguageSpinner for languageCodes, and the spinner before displayProfile and any
	 * editing for languageNames.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_layout);
		initActionBar();
		Log.d(TAG, "size window:  "+getImageRadius());
		// The rounded corner radius comes from getImageRadius, so it scales with the screen's
		// smaller side in dp.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_contact_rectangle)
				.showImageForEmptyUri(R.drawable.ic_contact_rectangle)
				.cacheInMemory().displayer(new RoundedBitmapDisplayer(getImageRadius()))
				.cacheOnDisc().build();
		// ImageLoader is a shared singleton, so it is initialized with the default configuration
		// only if no earlier screen has done so.
		this.imageLoader = ImageLoader.getInstance();
		context = this;
		session = new SessionPrefs(context);
		session.launchLoginIfNeeded();
		socialService = SocialServiceImpl.getInstance(context);
		database = MessageStore.getInstance(context);
		initUI();
		setupLanguageSpinner();
		addListenerOnButtons();
		displayProfile();
		StringBuilder remoteImageUrl = new StringBuilder();
		// The remote photo address ends with the session user id and ".png", the same file name
		// used for the local path below.
		remoteImageUrl.append("http://www.server.example/app/profile/"+session.getUserId()+".png");
		String filepath = imagePath + "Chatoholic ProfileImage"
				+ File.separator + session.getUserId() + ".png";
		File destFile = new File(filepath);
		if (profileImage != null) {
			if (remoteImageUrl.toString() != null
					&& remoteImageUrl.toString().trim().length() > 0) {
				if (!this.imageLoader.isInited()) {
					this.imageLoader.init(ImageLoaderConfiguration
							.createDefault(this));
				}
				// The listener is given this activity together with the progress bar shown while
				// the photo loads.
				imageLoader.displayImage(remoteImageUrl.toString(), profileImage,
						displayOptions, new ProfileImageListener(this, progressBar));
			} else {
				progressBar.setVisibility(View.INVISIBLE);
				profileImage.setImageResource(R.drawable.ic_contact_rectangle);
			}
		}
		((LinearLayout) findViewById(R.id.llBanner)).addView(AdBannerFactory
				.createBanner(context));
		AppnextAds.initAds(context);
		AnalyticsTracker.trackScreen(this,
		ProfileActivity.class.getSimpleName());
	}

	protected void onPause() {
		AnalyticsTracker.reportStop(this);
		super.onPause();
	}

	protected void onResume() {
		// Runs after every return, including from the gallery, camera and crop activities. In view
		// mode the field text is reset to the stored profile; in edit mode the unsaved edits stay.
		super.onResume();
		AnalyticsTracker.reportStart(this);
		AppContextHolder.getInstance().setContext(context);
		if (!viewMode)
			return;
		userData = session.loadUser();
		usernameView.setText("Username: " + userData.getUsername());
		nameField.setText(userData.getFullName());
		mobileField.setText(userData.getMobile());
		emailField.setText(userData.getEmail());
		languageField.setText(userData.getLanguage());
	}
	/**
	 * Adds nothing of its own to the saved state.
	 */
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	// Accessors used by the listeners, the adapter and the upload task.
	public static UserProfile getProfileData(ProfileActivity instance) {
		return instance.profileData;
	}

	public static void setPendingPhotoPath(ProfileActivity instance, String pendingPhotoPath) {
		instance.pendingPhotoPath = pendingPhotoPath;
	}

	public static void setProfileData(ProfileActivity instance, UserProfile profileData) {
		instance.profileData = profileData;
	}

	public static void setViewMode(ProfileActivity instance, boolean viewMode) {
		instance.viewMode = viewMode;
	}

	public static TextView getEditLink(ProfileActivity instance) {
		return instance.editLink;
	}

	public static void setFullName(ProfileActivity instance, String fullName) {
		instance.fullName = fullName;
	}

	public static void setMobileNumber(ProfileActivity instance, String mobileNumber) {
		instance.mobileNumber = mobileNumber;
	}

	public static void setEmailAddress(ProfileActivity instance, String emailAddress) {
		instance.emailAddress = emailAddress;
	}
	public static SessionPrefs getSession(ProfileActivity instance) {
		return instance.session;
	}
	
	public static Context getContext(ProfileActivity instance) {
		return instance.context;
	}

	/**
	 * Returns the screen to read-only mode with values reloaded from the session.
	 */
	public static void showProfile(ProfileActivity instance) {
		instance.displayProfile();
	}

	public static void setPreferredLanguage(ProfileActivity instance, String preferredLanguage) {
		instance.preferredLanguage = preferredLanguage;
	}

	public static ProgressBar getProgressBar(ProfileActivity instance) {
		return instance.progressBar;
	}

	public static void setLanguageCode(ProfileActivity instance, String languageCode) {
		instance.languageCode = languageCode;
	}

	public static String getImagePath(ProfileActivity instance) {
		return instance.imagePath;
	}

	public static String getPendingPhotoPath(ProfileActivity instance) {
		return instance.pendingPhotoPath;
	}

	public static boolean isViewMode(ProfileActivity instance) {
		return instance.viewMode;
	}

	/**
	 * Switches the screen to edit mode; languageNames must already be sorted by
	 * setupLanguageSpinner.
	 */
	public static void startEditing(ProfileActivity instance) {
		instance.enableEditing();
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	/**
	 * Runs the full validation, so field errors or the language toast appear as side effects.
	 */
	public static boolean isFormValid(ProfileActivity instance) {
		return instance.validateForm();
	}
	
	public static String getTag() {
		return TAG;
	}

	public static EditText getNameField(ProfileActivity instance) {
		return instance.nameField;
	}
    
	public static EditText getMobileField(ProfileActivity instance) {
		return instance.mobileField;
	}

	public static EditText getEmailField(ProfileActivity instance) {
		return instance.emailField;
	}

	public static Spinner getLanguageSpinner(ProfileActivity instance) {
		return instance.languageSpinner;
	}

	/**
	 * Maps a spinner language name to its code, for turning the selected item into a code.
	 */
	public static HashMap getLanguageMap(ProfileActivity instance) {
		return instance.languageMap;
	}
	public static String getPreferredLanguage(ProfileActivity instance) {
		return  instance.preferredLanguage;
	}
	public static UserProfile getUserData(ProfileActivity instance) {
		return  instance.userData;
	}
	public static String getFullName(ProfileActivity instance) {
		return  instance.fullName;
	}
	public static String getEmailAddress(ProfileActivity instance) {
		return  instance.emailAddress;
	}

	public static String getMobileNumber(ProfileActivity instance) {
		return  instance.mobileNumber;
	}
	public static String getLanguageCode(ProfileActivity instance) {
		return  instance.languageCode;
	}

	public static void openImageSourceDialog(ProfileActivity instance) {
		instance.showImageSourceDialog();
	}

}
