/*
 * Collects a name and icon for a group kept as RequestConfig's edited group. onCreate builds a
 * custom header, finds the views, shows any icon path already stored on that group and attaches
 * listeners bound to this activity. Icons come from the camera (request 0) or from a gallery pick
 * (request 1), which is sent to the crop activity and comes back as request 2. Camera and crop
 * bitmaps are saved to MediaStore, and the resulting file path is written into the edited group.
 * validateGroup checks that group for a name of at least three characters and an icon, and shows a
 * toast for the first problem found.
 */
package com.zenderia.chatoholic;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import android.support.v7.app.ActionBar;
import unnamed.CloseActivityClickListener;
import unnamed.NewGroupNextClickListener;
import unnamed.PhotoClickListener;
import unnamed.GalleryOptionClickListener;
import unnamed.NewGroupCameraClickListener;
import unnamed.ChatGroup;
import unnamed.AppUtils;
import unnamed.RequestConfig;

public class NewGroupCreateActivity extends ActionBarActivity implements
        View.OnClickListener {
    private static final String logTag = NewGroupCreateActivity.class.getSimpleName();
    private Context context;
    /**
     * Only written and read through the static setIntent and getIntent accessors.
     */
    private Intent intent;
    private ActionBar actionBar;
    private LinearLayout closeLayout;
    private LinearLayout nextLayout;
    /**
     * Hidden in onCreate on this screen.
     */
    private LinearLayout memberLayout;
    private View actionBarView;
    private TextView hintText;
    private EditText groupNameInput;
    private ImageView groupIcon;

    // Accessors used by the listeners of this screen
    public static EditText getGroupNameInput(NewGroupCreateActivity activity) {
        return activity.groupNameInput;
    }

    /**
     * Runs validateGroup, which has already shown a toast whenever it returns false.
     */
    public static boolean isGroupValid(NewGroupCreateActivity activity) {
        return activity.validateGroup();
    }

    public static void triggerImageDialog(NewGroupCreateActivity activity) {
        activity.showImageSourceDialog();
    }

    public static void setIntent(NewGroupCreateActivity activity, Intent intent) {
        activity.intent = intent;
    }

    /**
     * Returns the stored intent field, which is distinct from Activity.getIntent().
     */
    public static Intent getIntent(NewGroupCreateActivity activity) {
        return activity.intent;
    }

    /**
     * Initialize Display Widgets
     */
    private void initViews() {
        Log.d(logTag, "Inside initUI()");
        // The name input and icon come from the activity layout. closeLayout, nextLayout,
        // memberLayout and hintText are found inside actionBarView, so initActionBar must have run
        // first.
        groupNameInput = (EditText) findViewById(R.id
                .groupNameInput);
        groupIcon = (ImageView) findViewById(R.id
                .groupIcon);
        closeLayout = (LinearLayout) actionBarView.findViewById(R.id
                .nameLayout);
        nextLayout = (LinearLayout) actionBarView.findViewById(R.id
                .iconLayout);
        memberLayout = (LinearLayout) actionBarView.findViewById(R.id
                .memberLayout);
        hintText = (TextView) actionBarView.findViewById(R.id
                .hintText);
        groupNameInput.setBackgroundColor(getResources().getColor(android.R.color
                .transparent));
        Log.d(logTag, "Exitting initUI()");
    }

    /**
     * Initialize Action Bar
     */
    private void initActionBar() {
        Log.d(logTag, "Inside initActionBar()");
        // Hides the standard home icon and title and installs create_group_header_view at full
        // size; the inflated view is kept in actionBarView for initViews.
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        actionBarView = inflater.inflate(R.layout.create_group_header_view, null);
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
        AppUtils.removeToolbarInsets(actionBarView);
        Log.d(logTag, "Exitting initActionBar()");
    }

    private void setClickListeners() {
        // Each listener receives this activity. This is called from onCreate after initViews has
        // set these fields.
        closeLayout.setOnClickListener(new CloseActivityClickListener(this));
        nextLayout.setOnClickListener(new NewGroupNextClickListener(this));
        groupIcon.setOnClickListener(new PhotoClickListener(this));
    }

    private boolean validateGroup() {
        // Checks stop at the first failure, each with its own toast: no edited group, then a null
        // name or one under 3 characters ("ab" fails, "abc" passes), then no icon path. true is
        // returned only when all pass.
        boolean valid = false;
        ChatGroup group = RequestConfig.getInstance().getEditedGroup();
        if (group == null) {
            AppUtils.showToast(context, "For Huddle Messaging choose Name & Icon ");
        } else {
            if (group.getGroupName() == null || group.getGroupName().length() < 3) {
                AppUtils.showToast(context, "Huddle Messaging name should not " +
                        "be empty or 3 characters long");
            } else {
                if (group.getGroupIcon() == null) {
                    AppUtils.showToast(context, "For Huddle Messaging choose Icon ");
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    private void showImageSourceDialog() {
        // Gallery is the positive button and Camera the negative, each with a listener bound to
        // this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(NewGroupCreateActivity.this,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("Set Profile Image Via:");
        builder.setPositiveButton("Gallery", new GalleryOptionClickListener(this));
        builder.setNegativeButton("Camera", new NewGroupCameraClickListener(this));
        builder.show();
    }

    public Uri bitmapToUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage writes the bitmap into the MediaStore images with the title "Title" and
        // returns the new entry's Uri as a string, which is parsed here.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "Title", null);
        return Uri.parse(path);
    }

    public void cropImage(Uri uri) {
        // call the standard crop action intent (the user device may not
        // support it)
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // The crop result must carry a bitmap under "data", which the return-data extra requests
        // and request code 2 in onActivityResult reads. The 1:1 aspect and 500 x 500 output make
        // the icon square.
        cropIntent.setDataAndType(uri, "image/*");
        // set crop properties
        cropIntent.putExtra("crop", "true");
        // indicate aspect of desired crop
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // indicate output X and Y
        cropIntent.putExtra("outputX", 500);
        cropIntent.putExtra("outputY", 500);
        // retrieve data on return
        cropIntent.putExtra("return-data", true);
        // start the activity - we handle returning in onActivityResult
        try {
            startActivityForResult(cropIntent, 2);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the crop action, only a toast is shown and the icon stays
            // unchanged.
            AppUtils.showToast(context, "Your device doesn't support the crop action");
        }
    }

    public String getRealPathFromUri(Uri contentUri) {
        // Queries all columns, reads the DATA column of the first row and closes the cursor before
        // returning the path.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = null;
        switch (requestCode) {
            // image picked from the gallery
            case 1:
                // A gallery pick is not stored directly; it goes through cropImage and comes back
                // as request 2.
                if (resultCode == RESULT_OK) {
                    Uri selectedImageUri = data.getData();
                    cropImage(selectedImageUri);
                }
                break;
            // image captured with the camera
            case 0:
                if (resultCode == RESULT_OK) {
                    // The camera returns its bitmap in the "data" extra, shown stretched to the
                    // view with FIT_XY.
                    photo = (Bitmap) data.getExtras().getParcelable("data");
                    groupIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                    groupIcon.setImageBitmap(photo);
                    // The bitmap is saved to MediaStore, and its file path, not the bitmap,
                    // becomes the group icon. A missing edited group is created first and then
                    // stored back.
                    final Uri imageUri = bitmapToUri(getApplicationContext(), photo);
                    String filePath = getRealPathFromUri(imageUri);
                    Log.d(logTag, "Image Path -> :" + filePath);
                    ChatGroup group = RequestConfig.getInstance().getEditedGroup();
                    if (group == null)
                        group = new ChatGroup();
                    group.setGroupIcon(filePath);
                    RequestConfig.getInstance().setEditedGroup(group);
                }
                break;
            // cropped image
            case 2:
                if (resultCode == RESULT_OK) {
                    photo = (Bitmap) data.getExtras().getParcelable("data");
                    // The storing steps match the camera case, but the cropped image is shown with
                    // FIT_CENTER.
                    groupIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    groupIcon.setImageBitmap(photo);
                    final Uri imageUri = bitmapToUri(getApplicationContext(), photo);
                    String filePath = getRealPathFromUri(imageUri);
                    Log.d(logTag, "Image Path -> :" + filePath);
                    ChatGroup group = RequestConfig.getInstance().getEditedGroup();
                    if (group == null)
                        group = new ChatGroup();
                    group.setGroupIcon(filePath);
                    RequestConfig.getInstance().setEditedGroup(group);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the view with id logo is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.logo:
                AppUtils.doNothing(context, view);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group);
        context = this;
        initActionBar();
        initViews();
        // An icon path already on the edited group is loaded from its file, so an icon chosen
        // earlier shows again when the screen is created anew.
        ChatGroup group = RequestConfig.getInstance().getEditedGroup();
        if (group != null && group.getGroupIcon() != null) {
            String groupIconName = group.getGroupIcon();
            File imgFile = new File(groupIconName);
            groupIcon.setImageURI(Uri.fromFile(imgFile));
            groupIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        setClickListeners();
        // The header shows the add_friends_for_chat hint while memberLayout stays hidden.
        hintText.setText(getResources().getString(R.string.add_friends_for_chat));
        hintText.setVisibility(View.VISIBLE);
        memberLayout.setVisibility(View.GONE);
    }
}
