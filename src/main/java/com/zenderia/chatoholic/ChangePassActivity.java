/*
 * Builds a change-password screen with three password fields and a custom header holding a submit
 * area and a progress indicator. The content save text and the header submit layout each get their
 * own PasswordSaveClickListener. That listener reaches this activity's inputs, validation and
 * params through the static accessors. onCreate inflates the header before initViews, since
 * initViews searches customActionBarView. The class also implements View.OnClickListener, but its
 * onClick handles only the ad holder's id.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import android.support.v7.app.ActionBar;
import unnamed.AdBannerFactory;
import unnamed.AnalyticsTracker;
import unnamed.AppnextAds;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.MessageStore;
import unnamed.FriendApi;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.PasswordSaveClickListener;
import unnamed.SessionPrefs;

public class ChangePassActivity extends ActionBarActivity implements View.OnClickListener {

    // TAG
    private final static String TAG = ChangePassActivity.class.getSimpleName();

    // Views
    private EditText confirmPasswordInput, newPasswordInput, currentPasswordInput;
    /**
     * The submit area starts visible and the progress area invisible; initViews sets both.
     */
    private LinearLayout submitLayout, progressLayout;
    private TextView titleText, saveButton;

    // Others
    public FriendApi messageStore = null;
    /**
     * Null until a listener stores request values through setParams.
     */
    private HashMap params;
    /**
     * Filled only through the setters. validatePasswords reads the EditTexts directly and never
     * these fields.
     */
    private String newPassword, confirmPassword;
    private Context context;
    /**
     * Static, so the latest onCreate across instances decides what getSocialService() returns.
     */
    private static RequestFilter socialService = null;
    private SessionPrefs preferenceStore;

    // Action Bar 
    private ActionBar actionBar;
    private View customActionBarView;

    /**
     * This method will launch when screen starts
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.the_change_password_screen);

        // Must precede initViews, which looks up views inside the inflated customActionBarView.
        initActionBar();

        context = this;

        preferenceStore = new SessionPrefs(context);
        // The login check runs before the service lookups; the rest of onCreate still follows it.
        preferenceStore.launchLoginIfNeeded();

        socialService = SocialServiceImpl.getInstance(context);
        messageStore = MessageStore.getInstance(context);

        initViews();
        addClickListeners();

        LinearLayout bannerHolder = (LinearLayout) findViewById(R.id.screenForAds);
        View bannerAds = AdBannerFactory.createBanner(context);
        bannerHolder.addView(bannerAds);
        AppnextAds.initAds(context);
        AnalyticsTracker.trackScreen(this, ChangePassActivity.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        AnalyticsTracker.reportStop(this);
        super.onPause();
    }

    /**
     * This method will launch when screen resumes after coming from background
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppContextHolder.getInstance().setContext(context);
        AnalyticsTracker.reportStart(this);
    }

    /**
     * This method will launch when screen will back-pressed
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
     * This method will launch when screen will click
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only a click on screenForAds is handled. Clicks with any other id fall through and do
        // nothing.
        if (id == R.id.screenForAds) {
            AppUtils.doNothing(context, v);
        }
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

        saveButton = (TextView) findViewById(R.id.changePasswordId);
        currentPasswordInput = (EditText) findViewById(R.id.currentPassInputId);
        newPasswordInput = (EditText) findViewById(R.id.newPassInputId);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPassInputId);

        submitLayout = (LinearLayout) customActionBarView.findViewById(R.id.submitPasswordLayoutId);
        progressLayout = (LinearLayout) customActionBarView.findViewById(R.id.progressBarLayoutId);

        // The progress ring and the header icon images are set in code rather than left to the
        // layout.
        ImageView progresBar = (ImageView) customActionBarView.findViewById(R.id.progressBarId);
        progresBar.setImageResource(R.drawable.progress_ring);
        ImageView icon = (ImageView) customActionBarView.findViewById(R.id.autherIconId);
        icon.setImageResource(R.drawable.ic_right);
        titleText = (TextView) customActionBarView.findViewById(R.id.textViewTitleId);
        titleText.setText(getResources().getString(R.string.invite_change_password));
        // Starting state: submit shown, progress hidden. Code that shows progress during a save
        // has to swap these two.
        submitLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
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
        customActionBarView = mInflater.inflate(R.layout.huddle_password_header, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        actionBar.setCustomView(customActionBarView, lp);
        actionBar.setDisplayShowCustomEnabled(true);
        AppUtils.removeToolbarInsets(customActionBarView);
        Log.d(TAG, "Exitting initActionBar()");

    }

    private void addClickListeners() {

        Log.d(TAG, "Inside addListenerOnButtons()");

        // Two separate listener instances of the same class, so tapping either control starts the
        // same save path.
        saveButton.setOnClickListener(new PasswordSaveClickListener(this));
        submitLayout.setOnClickListener(new PasswordSaveClickListener(this));

        Log.d(TAG, "Exitting addListenerOnButtons()");

    }

    /**
     * Buissness logic to validate password
     * @return true if the passwords are valid
     */
    private boolean validatePasswords() {

        // Stays false unless every check below passes, so each failure path returns false after
        // its toast.
        boolean validated = false;

        // EditText.length() counts characters, spaces included. Example: current "a" with new and
        // confirm both "abc12" passes this test, but the new length of 5 is below 6, so the
        // short-password toast shows and false is returned. The current password is only checked
        // for being non-empty here.
        if (currentPasswordInput.length() > 0 && newPasswordInput.length() > 0 && confirmPasswordInput.length() > 0) {
            // The minimum is 6 characters. The match test below only runs once this length check
            // passes, so a short, mismatched pair reports only the length error.
            if (newPasswordInput.length() < 6) {
                AppUtils.showToast(context, getResources().getString(R.string.invite_password_sort_error));
            } else if (!(newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString()))) {
                AppUtils.showToast(context, getResources().getString(R.string.invite_password_match_error));
            } else {
                // Reached only when all three fields are non-empty, the new password has at least
                // 6 characters and it equals the confirmation exactly, case included.
                validated = true;
            }
        } else {

            // Shown when any of the three fields is empty.
            AppUtils.showToast(context, getResources().getString(R.string.invite_both_password_error));
        }
        return validated;
    }

    public static Context getContext(ChangePassActivity changePassActivity) {
        return changePassActivity.context;
    }

    public static SessionPrefs getPreferenceStore(ChangePassActivity changePassActivity) {
        return changePassActivity.preferenceStore;
    }

    /**
     * Runs the full validation, so calling it also shows the failure toast.
     */
    public static boolean isPasswordValid(ChangePassActivity changePassActivity) {
        return changePassActivity.validatePasswords();
    }

    public static EditText getCurrentPasswordInput(ChangePassActivity changePassActivity) {
        return changePassActivity.currentPasswordInput;
    }

    public static EditText getNewPasswordInput(ChangePassActivity changePassActivity) {
        return changePassActivity.newPasswordInput;
    }

    public static EditText getConfirmPasswordInput(ChangePassActivity changePassActivity) {
        return changePassActivity.confirmPasswordInput;
    }

    public static void setParams(ChangePassActivity changePassActivity, HashMap params) {
        changePassActivity.params = params;
    }

    public static HashMap getParams(ChangePassActivity changePassActivity) {
        return changePassActivity.params;
    }

    /**
     * Plain setter. Nothing in this class reads the value back except getNewPassword.
     */
    public static void setNewPassword(ChangePassActivity changePassActivity, String newPassword) {
        changePassActivity.newPassword = newPassword;
    }

    public static void setConfirmPassword(ChangePassActivity changePassActivity, String confirmPassword) {
        changePassActivity.confirmPassword = confirmPassword;
    }

    public static String getNewPassword(ChangePassActivity changePassActivity) {
        return changePassActivity.newPassword;
    }

    public static String getConfirmPassword(ChangePassActivity changePassActivity) {
        return changePassActivity.confirmPassword;
    }

    /**
     * Returns the shared static socialService, null until some instance has run onCreate.
     */
    public static RequestFilter getSocialService() {
        // Null until some instance of this class has run onCreate, and replaced by each later
        // instance's onCreate.
        return socialService;
    }
}
