/*
 * Shows a group's icon and, when the session user created the group, lets them replace it with a
 * camera photo or a cropped gallery image. onCreate builds a custom action bar header, takes the
 * edited group from RequestConfig and displays its icon through the shared ImageLoader. Tapping
 * the change-icon layout opens a source dialog. The result comes back through onActivityResult:
 * gallery code 1 leads to crop code 2, and codes 0 and 2 store the returned bitmap and pass it to
 * GroupIconUploadTask. Static accessors let that task and the listeners read and write this
 * activity's private fields, such as localPath, iconUrl and the progress bar.
 */
package com.zenderia.chatoholic;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import android.support.v7.app.ActionBar;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.CancelClickListener;
import unnamed.ChatGroup;
import unnamed.GroupIconUploadTask;
import unnamed.RequestConfig;
import unnamed.SessionPrefs;

public class GroupIconChangeActivity extends ActionBarActivity {

	/**
	 * Set to this activity in onCreate and returned by getContext for code that has no Context of
	 * its own.
	 */
	private Context context;
	private ActionBar actionBar;
	private View headerView;
	private LinearLayout changeIconLayout;
	private TextView titleView;
	private ImageView iconView, cameraIcon;
	/**
	 * Both start null and in this class are written only through setIconUrl and setLocalPath.
	 */
	private String iconUrl = null, localPath = null;
	private ProgressBar progressBar;
	private ImageLoader imageLoader;
	private DisplayImageOptions iconOptions;
	private static final String TAG = GroupIconChangeActivity.class
			.getSimpleName();
	private ChatGroup group;
	private SessionPrefs session;
	/**
	 * Holds the last bitmap returned by the camera or the crop step, and is the same object handed
	 * to GroupIconUploadTask.
	 */
	private Bitmap bitmap = null;
	private LinearLayout backLayout;
	/**
	 * Built once per instance from the external storage root, a folder name and a trailing
	 * separator, so callers can append a file name directly.
	 */
	private String baseImagePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "Chatoholic" + File.separator;
	/**
	 * Empty until onCreate reads the session user, then compared with the group's creator ignoring
	 * case.
	 */
	String localUserId = "";

	/**
	 * Attached to changeIconLayout in addListenerOnButtons, so it only fires once that layout
	 * exists.
	 */
	public View.OnClickListener changeIconClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			showImageSourceDialog();

		}

	};

	// Accessors used by the listeners and tasks of this screen
	public static void showImageSourceDialog(GroupIconChangeActivity activity) {
		activity.showImageSourceDialog();
	}

	public static void setLocalPath(GroupIconChangeActivity activity, String path) {
		activity.localPath = path;
	}

	public static ProgressBar getProgressBar(GroupIconChangeActivity activity) {
		return activity.progressBar;
	}

	public static void setIconUrl(GroupIconChangeActivity activity, String url) {
		activity.iconUrl = url;
	}

	public static LinearLayout getChangeIconLayout(GroupIconChangeActivity activity) {
		return activity.changeIconLayout;
	}

	public static void displayIcon(GroupIconChangeActivity activity, String imgPath) {
		activity.displayIcon(imgPath);
	}

	public static String getBaseImagePath(GroupIconChangeActivity activity) {
		return activity.baseImagePath;
	}

	public static SessionPrefs getSession(GroupIconChangeActivity activity) {
		return activity.session;
	}

	public static ChatGroup getGroup(GroupIconChangeActivity activity) {
		return activity.group;
	}

	public static String getLocalPath(GroupIconChangeActivity activity) {
		return activity.localPath;
	}

	public static String getIconUrl(GroupIconChangeActivity activity) {
		return activity.iconUrl;
	}

	public static ImageView getIconView(GroupIconChangeActivity activity) {
		return activity.iconView;
	}

	public static Bitmap getBitmap(GroupIconChangeActivity activity) {
		return activity.bitmap;
	}

	public static Context getContext(GroupIconChangeActivity activity) {
		return activity.context;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * A blank or whitespace-only path shows default_group straight away. Any other path goes to
	 * the loader with iconOptions, and the progress bar is shown from load start until completion.
	 */
	private void displayIcon(String imgPath) {

		StringBuilder sb = new StringBuilder();
		sb.append(imgPath);

		// iconView is only set in initUI, so a call made before that does nothing.
		if (iconView != null) {

			if (sb.toString() != null && sb.toString().trim().length() > 0) {

				ImageLoaderConfiguration config = ImageLoaderConfiguration
						.createDefault(context);
				imageLoader.init(config);
				imageLoader.displayImage(sb.toString(), iconView, iconOptions,
						new ImageLoadingListener() {

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Hides the bar that onLoadingStarted made visible.
								progressBar.setVisibility(View.GONE);

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {

							}

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								progressBar.setVisibility(View.VISIBLE);

							}

						});

			} else {
				iconView.setImageResource(R.drawable.default_group);
			}
		}

	}

	/**
	 * The request codes used here are the ones onActivityResult switches on: 1 for the gallery
	 * content picker (positive button) and 0 for camera capture (negative button).
	 */
	private void showImageSourceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage("Set Huddle Icon Via:");
		builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {

					// On click function
					public void onClick(DialogInterface dialog, int which) {
						// Create the intent to be used to get the file or
						// image
						Intent intent = new Intent(
								Intent.ACTION_GET_CONTENT, null);

						// Set the type to be an image
						intent.setType("image/*");

						// Show the standard Android file/image selection
						startActivityForResult(intent, 1);

					}

				});
		builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {

					// On click function
					public void onClick(DialogInterface dialog, int which) {
						Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// No output URI is supplied, so the camera returns its image as a small
						// bitmap in the "data" extra, which case 0 reads.
						startActivityForResult(cameraIntent, 0);
					}

				});
		builder.show();
	}

	// Methd to crop image obtained from galery
	public void cropImage(Uri outputFileUri) {
		// Asks for a square 1:1 crop scaled to 400 by 400 with return-data set, so the result
		// arrives as a bitmap in the "data" extra under request code 2. If no activity handles the
		// crop action, a toast is shown and no upload starts.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(outputFileUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 400);
		cropIntent.putExtra("outputY", 400);
		cropIntent.putExtra("return-data", true);
		try {
			startActivityForResult(cropIntent, 2);
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(context, "Your device doesn't support the crop action");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bp = null;
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {

				// The bitmap is stored in the field before the task starts, so getBitmap returns
				// the same image the task receives.
				bp = (Bitmap) data.getExtras().getParcelable("data");
				bitmap = bp;
				Log.d(TAG, "BitMap : " + bp);
				// The task is constructed with this activity and executed with the bitmap as its
				// single argument.
				GroupIconUploadTask uploadTask = new GroupIconUploadTask(this);
				uploadTask.execute(new Bitmap[]{bitmap});
				Log.d(TAG, "After Upload BitMap : " + bp);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				cropImage(data.getData());

			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {

				bp = (Bitmap) data.getExtras().getParcelable("data");
				bitmap = bp;
				Log.d(TAG, "BitMap : " + bp);
				GroupIconUploadTask uploadTask = new GroupIconUploadTask(this);
				uploadTask.execute(new Bitmap[]{bitmap});
				Log.d(TAG, "After Upload BitMap : " + bp);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// The screen keeps its views when the activity handles a configuration change itself.
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * iconView and progressBar come from the content view, and the other views come from
	 * headerView, so initActionBar must run first.
	 */
	private void initUI() {
		Log.d(TAG, "Inside initUI()");

		iconView = (ImageView) findViewById(R.id.huddle_icon);
		titleView = (TextView) headerView.findViewById(R.id.huddle_title);
		cameraIcon = (ImageView) headerView.findViewById(R.id.camera_icon);
		backLayout = (LinearLayout) headerView
				.findViewById(R.id.gallery_layout);
		progressBar = (ProgressBar) findViewById(R.id.group_progressbar);
		changeIconLayout = (LinearLayout) headerView
				.findViewById(R.id.upload_layout);

		Log.d(TAG, "Exitting initUI()");
	}

	/**
	 * Hides the default home and title display and fills the bar with header_layout, inflated with
	 * the action bar's themed context so the header follows the bar's theme.
	 */
	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		actionBar = getSupportActionBar();

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.header_layout, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		actionBar.setCustomView(headerView, layoutParams);

		actionBar.setDisplayShowCustomEnabled(true);

		AppUtils.removeToolbarInsets(headerView);

		Log.d(TAG, "Exitting initActionBar()");
	}

	/**
	 * backLayout and changeIconLayout must already have been found by initUI.
	 */
	private void addListenerOnButtons() {
		Log.d(TAG, "Inside addListenerOnButtons()");

		backLayout.setOnClickListener(new CancelClickListener(this));
		changeIconLayout.setOnClickListener(changeIconClickListener);

		Log.d(TAG, "Exitting addListenerOnButtons()");
	}

	/**
	 * launchLoginIfNeeded runs before the user id is read, and initUI runs after initActionBar
	 * because it reads views from headerView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_circle_view);

		initActionBar();

		// default_group appears while the image loads and when the URI is empty, and loaded images
		// are cached on disk.
		iconOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_group)
				.showImageForEmptyUri(R.drawable.default_group).cacheOnDisc()
				.build();

		imageLoader = ImageLoader.getInstance();

		context = this;
		
		session = new SessionPrefs(context);
		session.launchLoginIfNeeded();
		localUserId = session.getUserId();

		group = new ChatGroup();

		// The group fields are read below without a null check, so RequestConfig must hold an
		// edited group before this screen opens.
		group = RequestConfig.getInstance().getEditedGroup();

		initUI();

		addListenerOnButtons();

		titleView.setText("Huddle Icon");

		// Only when the ids match, ignoring case, does the creator get the camera drawable and a
		// visible change-icon layout.
		if (localUserId.equalsIgnoreCase(group.getCreatedBy())) {
			cameraIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.camera_notext));
			changeIconLayout.setVisibility(View.VISIBLE);
		}

		displayIcon(group.getGroupIcon());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity with AppContextHolder on every resume, so the holder points at
		// the screen that is currently in front.
		AppContextHolder.getInstance().setContext(context);
	}

}
