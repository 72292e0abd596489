/*
 * Shows a screen for editing a group's subject and avatar. onCreate inflates a custom header,
 * looks up views, reads the group from RequestConfig.getEditedGroup(), fills the name field, then
 * loads the group icon with Universal Image Loader or shows a placeholder. Save, cancel and
 * avatar-layout clicks go to listener classes built with this activity. Those listeners reach its
 * name input, params map, preferences, context and close method through the static accessors.
 * initActionBar must run before initViews, because the avatar, progress and hint views live in
 * customActionBarView.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;

import android.support.v7.app.ActionBar;
import unnamed.RequestConfig;
import unnamed.AppUtils;
import unnamed.MessageStore;
import unnamed.FriendApi;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.ChatGroup;
import unnamed.HuddleSubmitClickListener;
import unnamed.HuddleCancelClickListener;
import unnamed.HuddleImageLoadListener;
import unnamed.HuddleSaveClickListener;
import unnamed.SessionPrefs;

/**
 * Screen for editing a group's subject and avatar. The group object is read from
 * RequestConfig.getEditedGroup() when the screen opens.
 */
public class ChangeHuddleNameActivity extends ActionBarActivity {

    // TAG
    private final static String TAG = ChangeHuddleNameActivity.class.getSimpleName();

    // Views and ImageLoader
    private ImageView avatarView;
    private LinearLayout avatarLayout, progressLayout;
    private EditText nameInput;
    private Button cancelButton, saveButton;
    private TextView hintText;
    /**
     * Public. Assigned from RequestConfig in onCreate and expected to be non-null from then on.
     */
    public ChatGroup huddle = null;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    // Action Bar 
    private ActionBar actionBar;
    private View customActionBarView;

    // Others
    public FriendApi messageStore = null;
    /**
     * Null until a listener stores request values through setParams.
     */
    private HashMap params = null;
    /**
     * Set in onCreate to preferenceStore.getUserId(), not to the group's name.
     */
    public String huddleName = "";
    private Context context;
    private SessionPrefs preferenceStore;
    /**
     * Static, so every new instance replaces the value getSocialService() returns.
     */
    private static RequestFilter socialService = null;

    /**
     * This method will launch when screen starts
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.the_add_huddle_screen);

        initActionBar();
        // A rounded displayer with radius 45 is used; the placeholder is shown while loading and
        // for an empty URI, and downloaded images are cached on disc.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.place_holder).displayer(new
                RoundedBitmapDisplayer(45)).showImageForEmptyUri(R.drawable.place_holder).cacheOnDisc().build();
        imageLoader = ImageLoader.getInstance();
        context = this;

        preferenceStore = new SessionPrefs(context);
        preferenceStore.launchLoginIfNeeded();

        // Reads the user id only after launchLoginIfNeeded has run.
        huddleName = preferenceStore.getUserId();

        messageStore = MessageStore.getInstance(context);
        socialService = SocialServiceImpl.getInstance(context);
        // Runs after initActionBar, because the avatar, progress and hint views are looked up in
        // customActionBarView.
        initViews();

        // huddle is dereferenced at once with no null check, so RequestConfig must hold a group
        // before this screen opens.
        huddle = RequestConfig.getInstance().getEditedGroup();
        nameInput.setText(huddle.getGroupName());
        hintText.setText("Enter Huddle Subject");
        // The header progress indicator starts invisible.
        progressLayout.setVisibility(View.INVISIBLE);
        // append turns a null icon into the text "null", and toString() never returns null, so the
        // placeholder branch runs only for an empty or blank icon string.
        StringBuilder imagePath = new StringBuilder();
        imagePath = imagePath.append(huddle.getGroupIcon());

        // Without this check, a header layout lacking the avatar view would end in a
        // NullPointerException on the image calls below.
        if (avatarView != null) {
            if (imagePath.toString() != null && imagePath.toString().trim().length() > 0) {
                // The shared ImageLoader is given the default configuration right before
                // displayImage, which needs a configured loader.
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                // Load callbacks go to HuddleImageLoadListener, which is built with this activity.
                imageLoader.displayImage(imagePath.toString(), avatarView, displayOptions, new HuddleImageLoadListener(this));

            } else {
                avatarView.setImageResource(R.drawable.place_holder);
            }
        }

        addClickListeners();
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

        nameInput = (EditText) findViewById(R.id.huddleSubjectInputId);
        saveButton = (Button) findViewById(R.id.saveButtonId);
        cancelButton = (Button) findViewById(R.id.cancelButtonId);

        avatarView = (ImageView) customActionBarView.findViewById(R.id.submitHuddleBackImageViewId);
        avatarLayout = (LinearLayout) customActionBarView.findViewById(R.id.submitHuddleNameLayoutId);
        progressLayout = (LinearLayout) customActionBarView.findViewById(R.id.progressLayoutId);
        hintText = (TextView) customActionBarView.findViewById(R.id.huddleSubjectHintId);

        // Clears the field's background color to transparent.
        nameInput.setBackgroundColor(getResources().getColor(android.R.color.transparent));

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
        customActionBarView = mInflater.inflate(R.layout.huddle_create_header, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        actionBar.setCustomView(customActionBarView, lp);
        actionBar.setDisplayShowCustomEnabled(true);
        AppUtils.removeToolbarInsets(customActionBarView);

        Log.d(TAG, "Exitting initActionBar()");

    }

    /**
     * This method will add all the onClick functionality to interfacecontrols
     * @see : on some onClick events
     */
    private void addClickListeners() {

        Log.d(TAG, "Inside addListenerOnButtons()");

        // Each of the three controls gets its own listener, built with this activity.
        saveButton.setOnClickListener(new HuddleSaveClickListener(this));
        cancelButton.setOnClickListener(new HuddleCancelClickListener(this));
        avatarLayout.setOnClickListener(new HuddleSubmitClickListener(this));

        Log.d(TAG, "Exitting addListenerOnButtons()");
    }

    /**
     * Closes the screen
     */
    private void closeScreen() {
        // Private. Listeners finish the screen through the static closeActivity wrapper instead.
        this.finish();
    }

    /**
     * Getters and Setters
     */

    public static Context getContext(ChangeHuddleNameActivity changeHuddleNameActivity) {
        return changeHuddleNameActivity.context;
    }

    public static SessionPrefs getPreferenceStore(ChangeHuddleNameActivity changeHuddleNameActivity) {
        return changeHuddleNameActivity.preferenceStore;
    }

    public static void setParams(ChangeHuddleNameActivity changeHuddleNameActivity, HashMap params) {
        changeHuddleNameActivity.params = params;
    }

    public static HashMap getParams(ChangeHuddleNameActivity changeHuddleNameActivity) {
        return changeHuddleNameActivity.params;
    }

    public static RequestFilter getSocialService() {
        return socialService;
    }

    /**
     * Gives listener classes a way to finish this screen, since closeScreen is private.
     */
    public static void closeActivity(ChangeHuddleNameActivity changeHuddleNameActivity) {
        changeHuddleNameActivity.closeScreen();
    }

    public static EditText getNameInput(ChangeHuddleNameActivity changeHuddleNameActivity) {
        return changeHuddleNameActivity.nameInput;
    }
}
