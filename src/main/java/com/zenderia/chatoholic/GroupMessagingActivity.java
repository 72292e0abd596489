/*
 * Shows one chat group's message history and lets the user send photos and videos to it. onCreate
 * picks the group from StateHolder, fills the messages list from the message store, binds it to a
 * GroupMessageListAdapter and attaches click listeners built from separate classes that receive
 * this activity. Camera and gallery results come back through onActivityResult, which appends a
 * local entry, scrolls to it and passes a GroupMessage to GroupMediaUploadTask. A MessageReceiver
 * for the group message display action is registered in onCreate and unregistered in onDestroy.
 * The static helpers at the end take the activity as an argument and expose its private fields and
 * actions to other classes.
 */
package com.zenderia.chatoholic;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import may.will.emojitextview.EmojiEditText;

import android.support.v7.app.ActionBar;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.GroupAttachMenuClickListener;
import unnamed.ChatGroup;
import unnamed.GroupChatCloseClickListener;
import unnamed.LeaveGroupCancelListener;
import unnamed.FriendApi;
import unnamed.GroupInfoClickListener;
import unnamed.GroupMessage;
import unnamed.HeaderImageLoadingListener;
import unnamed.GroupImagesOptionClickListener;
import unnamed.LeaveGroupConfirmListener;
import unnamed.MediaAttachment;
import unnamed.GroupMediaUploadTask;
import unnamed.GroupMessageListAdapter;
import unnamed.MessageReceiver;
import unnamed.GroupMessageSelectionListener;
import unnamed.MessageStore;
import unnamed.OptionsMenuClickListener;
import unnamed.RequestFilter;
import unnamed.GroupSendMessageClickListener;
import unnamed.SessionPrefs;
import unnamed.SocialServiceImpl;
import unnamed.StateHolder;
import unnamed.GroupVideoOptionClickListener;

public class GroupMessagingActivity extends ActionBarActivity {

	private static final String logTag = GroupMessagingActivity.class.getSimpleName();

	/**
	 * Static, so every instance shares it; each onCreate that gets past the group check replaces
	 * it, and getSocialService returns the last value set.
	 */
	private static RequestFilter socialService = null;
	private ActionBar actionBar;
	private View actionBarView;
	private Context context;
	private Intent intent;
	/**
	 * Read in loadMessages, where getFriendList is called with the group id and yields the group's
	 * stored GroupMessage records.
	 */
	public FriendApi messageStore = null;
	private ListView messageList;
	private EmojiEditText messageInput;
	private ImageButton sendButton;
	private ImageButton attachButton;
	private LinearLayout menuLayout;
	private LinearLayout backLayout;
	private ImageView headerImage;
	private TextView headerTitle;
	/**
	 * Replaced in onCreate by the group taken from StateHolder; onResume, the upload messages and
	 * onDestroy all read its id or the object itself.
	 */
	private ChatGroup huddle = new ChatGroup();
	/**
	 * Holds MediaAttachment entries in display order and is handed to the adapter in loadMessages;
	 * new entries go through addMessage followed by notifyDataSetChanged.
	 */
	private ArrayList messages = new ArrayList();
	/**
	 * Raw GroupMessage records as returned by the store, or a fresh empty list when the group has
	 * none.
	 */
	private List storedMessages = new ArrayList();
	private HashMap leaveParams;
	private HashMap historyParams;
	private SessionPrefs preferences;
	/**
	 * Static, so the name set just before a capture is launched is still there when
	 * onActivityResult runs, even if the activity instance was recreated in the same process.
	 */
	public static String mediaName;
	/**
	 * Kept across recreation through the file_uri key in the instance state bundle.
	 */
	private Uri mediaUri;
	private String mediaPath;
	public String uploadResponse = null;
	private GroupMessageListAdapter messageAdapter;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Stays -1 until setMediaType is called; the gallery branch of onActivityResult acts only on 1
	 * (image) or 2 (video).
	 */
	private int mediaType = -1;
	private final BroadcastReceiver messageReceiver = new MessageReceiver(this);

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		// Runs only for configuration changes the activity handles itself; its views stay as they
		// are.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_messaging_screen);
		context = GroupMessagingActivity.this;
		// Ensures the keyboard starts hidden when the screen opens.
		AppUtils.hideKeyboard(context);
		initActionBar();
		// Universal Image Loader Configuration
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.profile_image_bg)
				.showImageForEmptyUri(R.drawable.profile_image_bg).cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(45)).build();
		imageLoader = ImageLoader.getInstance();

		preferences = new SessionPrefs(context);
		preferences.launchLoginIfNeeded();

		// A group to open takes precedence. It becomes the current group and is cleared, so it is used
		// once. onDestroy parks the open group there again, so a recreated screen reopens the same
		// group.
		if (StateHolder.getGroupToOpen() != null) {
			huddle = StateHolder.getGroupToOpen();
			StateHolder.setCurrentGroup(huddle);
			StateHolder.setGroupToOpen(null);

		} else {
			huddle = StateHolder.getCurrentGroup();
		}

		// With no group in either StateHolder slot the screen goes to the friend list; the return
		// skips view setup, loading and receiver registration.
		if (huddle == null) {
			startActivity(new Intent(context, FriendListActivity.class));
			finish();
			return;
		}

		socialService = SocialServiceImpl.getInstance(context);
		messageStore = MessageStore.getInstance(context);
		initUI();
		headerTitle.setText(huddle.getGroupName());
		addOnClickListeners();
		// loadMessages runs first, so an exception there skips loadHeaderImage as well; either
		// failure is only printed and setup continues.
		try {
			loadMessages();
			loadHeaderImage();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Initialize And Register Broadcast receiver
		registerReceiver(messageReceiver, new IntentFilter("com.zenderia.chatoholic.DISPLAY_GROUP_MESSAGE"));

		// Allow selecting multiple messages
		messageList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		// Multiple-choice modal mode lets a long press start a contextual action mode driven by
		// GroupMessageSelectionListener.
		messageList.setMultiChoiceModeListener(new GroupMessageSelectionListener(this));

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after super restores view state; pairs with onSaveInstanceState so the camera
		// output URI survives recreation while the camera app is in front.
		super.onRestoreInstanceState(savedInstanceState);
		// get media uri from bundle
		mediaUri = savedInstanceState.getParcelable("file_uri");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// save file uri in bundle
		outState.putParcelable("file_uri", mediaUri);
	}

	@Override
	protected void onDestroy() {
		Log.d(logTag, "onDestroy");
		// Moves the open group from current to group to open so the next onCreate picks it up. The
		// stored current group id is replaced with -1.
		StateHolder.setCurrentGroup(null);
		StateHolder.setGroupToOpen(huddle);
		// Resets the stored current group id that onResume sets, so no group counts as open after
		// this screen ends.
		preferences.setCurrentGroupId("-1");
		try {
			// Unregistering throws IllegalArgumentException when the receiver was never
			// registered, as after the early return in onCreate for a missing group; the error is
			// only logged.
			unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContextHolder.getInstance().setContext(context);
		// Marks this group as open for as long as the screen is active; onDestroy writes -1 back.
		preferences.setCurrentGroupId(huddle.getGroupId());
		headerTitle.setText(huddle.getGroupName());
		// Scrolls to the last message, index size minus one.
		messageList.setSelection(messages.size() - 1);
		// A new listener replaces the previous one on every resume; tapping the input jumps to the
		// last message once more than one message is shown.
		messageInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (messages.size() > 1) {
					messageList.setSelection(messages.size() - 1);
				}

			}
		});

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	private void initUI() {
		Log.d(logTag, "Inside initUI()");
		messageInput = (EmojiEditText) findViewById(R.id.message_input);
		messageInput.setCursorVisible(true);
		messageList = (ListView) findViewById(R.id.message_list);
		// The send listener in addOnClickListeners is attached to the view found under the
		// camera_button id.
		sendButton = (ImageButton) findViewById(R.id.camera_button);
		attachButton = (ImageButton) findViewById(R.id.attachment_button);

		// These views come from the custom action bar view, so initActionBar must run before
		// initUI, as onCreate does.
		backLayout = (LinearLayout) actionBarView.findViewById(R.id.header_layout);
		menuLayout = (LinearLayout) actionBarView.findViewById(R.id.menu_layout);
		headerImage = (ImageView) actionBarView.findViewById(R.id.user_image);
		headerTitle = (TextView) actionBarView.findViewById(R.id.title_label);
		Log.d(logTag, "Exitting initUI()");
	}

	private void initActionBar() {
		Log.d(logTag, "Inside initActionBar()");
		actionBar = this.getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; its size comes from the LayoutParams given to setCustomView
		// next, filling the action bar in both directions.
		actionBarView = inflater.inflate(R.layout.custom_action_bar, null);
		actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);
		AppUtils.removeToolbarInsets(actionBarView);
		Log.d(logTag, "Exitting initActionBar()");
	}

	private void addOnClickListeners() {
		Log.d(logTag, "Inside addOnClickListener()");
		// Needs initUI to have run, since all five views are looked up there and would be null
		// before.
		backLayout.setOnClickListener(new GroupChatCloseClickListener(this));
		headerTitle.setOnClickListener(new GroupInfoClickListener(this));
		sendButton.setOnClickListener(new GroupSendMessageClickListener(this));
		attachButton.setOnClickListener(new GroupAttachMenuClickListener(this));
		menuLayout.setOnClickListener(new OptionsMenuClickListener(this));
		Log.d(logTag, "Exitting addOnClickListener()");
	}

	private void loadMessages() {

		// An empty store result leaves messages as it is and resets storedMessages to an empty
		// list.
		if (messageStore.getFriendList(huddle.getGroupId()).size() != 0) {

			storedMessages = messageStore.getFriendList(huddle.getGroupId());
			// A fresh list is filled before the adapter is created below, so the adapter is built
			// over the loaded entries.
			messages = new ArrayList();
			for (Iterator iterator = storedMessages.iterator(); iterator.hasNext();) {
				GroupMessage message = (GroupMessage) iterator.next();
				// The stored media type is text and is parsed here; a non-numeric value throws
				// NumberFormatException, which onCreate catches and prints, leaving the adapter
				// unset. Entries with a null user id or text are dropped by addMessage, so
				// messages can be shorter than storedMessages.
				addMessage(message.getUserId(), message.getText(),
						Integer.valueOf(message.getMediaType()).intValue(),
						message.getSenderDateTime(), message.getUserName());
			}
		} else {
			storedMessages = new ArrayList();
		}
		messageAdapter = new GroupMessageListAdapter(context, messages);
		messageList.setAdapter(messageAdapter);
		messageList.setSelection(messages.size() - 1);
		headerTitle.setText(huddle.getGroupName());

	}

	private void navigateToFriendListScreen() {
		intent = new Intent(context, FriendListActivity.class);
		// CLEAR_TOP removes activities above an existing FriendListActivity in the task instead of
		// stacking a new copy; finish also ends this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back does not call super; it goes to the friend list the same way as
		// navigateToFriendListScreen.
		intent = new Intent(context, FriendListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void showMediaTypeDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		adb.setMessage("Select Media Type:");
		// The positive button picks images and the negative button picks video, each through its
		// own listener class.
		adb.setPositiveButton("Images", new GroupImagesOptionClickListener(this));
		adb.setNegativeButton("Video", new GroupVideoOptionClickListener(this));
		adb.show();
	}

	private void showExitConfirmation() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		adb.setMessage("If you exit from huddle then all messages will be removed...\nAre you sure to exit from Huddle?");
		// Yes and No are handled by LeaveGroupConfirmListener and LeaveGroupCancelListener
		// respectively.
		adb.setPositiveButton("Yes", new LeaveGroupConfirmListener(this));
		adb.setNegativeButton("No", new LeaveGroupCancelListener(this));
		adb.show();
	}

	/**
	 * The image address is taken from getGroupIcon. A blank value falls back to the default group
	 * drawable.
	 */
	private void loadHeaderImage() {
		final StringBuilder avatarUrlBuilder = new StringBuilder();
		// StringBuilder.append with a null string adds the four characters null, so a null icon
		// still reaches the loader branch rather than the fallback.
		avatarUrlBuilder.append(huddle.getGroupIcon());
		if ((headerImage != null)) {
			if ((avatarUrlBuilder.toString() != null) && (avatarUrlBuilder.toString().trim().length() > 0)) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(context));
				// A 3 pixel padding on each side, with CENTER_INSIDE, keeps the loaded image
				// inside the view bounds without cropping.
				headerImage.setPadding(3, 3, 3, 3);
				headerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageLoader.displayImage(avatarUrlBuilder.toString(), headerImage, displayOptions,
						new HeaderImageLoadingListener(this));

			} else {
				headerImage.setImageResource(R.drawable.group_default_image);

			}
		}
	}

	public Uri createMediaUri(int type) {
		// Returns null when createMediaFile returns null; otherwise a file URI of the file from
		// the second createMediaFile call. The capture methods pass 1 for images and 2 for video.
		return (AppUtils.createMediaFile(context, type) != null) ? Uri
				.fromFile(AppUtils.createMediaFile(context, type)) : null;
	}

	public String getMediaPathFromUri(Uri mediaUri, int mediaType) {
		Cursor cursor = null;
		// Type 1 queries the image DATA column and every other type the video one.
		if (mediaType == 1) {
			String[] projection = { MediaStore.Images.Media.DATA };
			cursor = this.getContentResolver().query(mediaUri, projection, null, null, null);
		} else {
			String[] projection = { MediaStore.Video.Media.DATA };
			cursor = this.getContentResolver().query(mediaUri, projection, null, null, null);
		}
		// Images.Media.DATA and Video.Media.DATA both name the same _data column, so one index
		// lookup covers both projections; the first row's path is returned.
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes into this URI, passed as EXTRA_OUTPUT; name and path are recorded
		// before launch because the result handler for request 0 reads mediaName.
		mediaUri = createMediaUri(1);
		Log.d(logTag, "Image Path Uri: " + mediaUri);
		// When no file could be created, nothing is launched and the user gets no message.
		if (mediaUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
			mediaName = AppUtils.getFileName(context, mediaUri);
			mediaPath = mediaUri.getPath();
			startActivityForResult(intent, 0);
		}
	}

	private void captureVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		mediaUri = createMediaUri(2);
		Log.d(logTag, "Video Path Uri: " + mediaUri);
		if (mediaUri != null) {
			mediaName = AppUtils.getFileName(context, mediaUri);
			mediaPath = mediaUri.getPath();
			// Quality 1 asks for high quality; the size limit is 10485760 bytes, 10 times 1024
			// times 1024, the same limit applied to gallery videos.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10485760L);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
			// Request code 1 selects the video branch in onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	public void addMessage(String userId, String text, int mediaType, String dateTime, String userName) {
		// A null user id or text drops the entry without any log or error.
		if ((userId != null) && (text != null)) {
			// Entries from the signed-in user are flagged true, compared ignoring case, so a user
			// id of u12 matches a stored id of U12.
			if (userId.equalsIgnoreCase(this.preferences.getUserId())) {
				this.messages.add(new MediaAttachment(text, true, mediaType, dateTime, userName));
			} else {
				this.messages.add(new MediaAttachment(text, false, mediaType, dateTime, userName));
			}
			Log.d(logTag, "User ID : " + userId + ", Message : " + text);
		}
	}

	private void playNotificationSound() {
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(context, notification);
		// Plays the device's default notification sound.
		r.play();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("result code : " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is a camera photo, 1 a camera video and 2 a gallery pick whose kind comes from
		// the mediaType field.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// image captured successfully,send to server
				Log.d(logTag, "Image Name : " + mediaName);

				// The same timestamp goes into the local entry and the uploaded message, so both
				// carry one send time.
				String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
				// The local entry is shown before the upload starts, whatever the upload's
				// outcome.
				addMessage(preferences.getUserId(), mediaName, 1, timestamp, preferences.loadUser().getUsername());
				messageAdapter.notifyDataSetChanged();
				messageList.setSelection(messages.size() - 1);
				// Prepare and send message to server
				GroupMessage message = new GroupMessage();
				message.setUserId(preferences.getUserId());
				message.setGroupId(huddle.getGroupId());
				message.setText(mediaName.toString());
				// The type travels as the text 1, which loadMessages parses back to an int.
				message.setMediaType(String.valueOf(1));
				message.setSenderDateTime(timestamp);
				message.setUserName(preferences.loadUser().getUsername());
				GroupMediaUploadTask task = new GroupMediaUploadTask(this);
				task.execute(message);
				// Logs uploadResponse right after the upload is started.
				Log.e(logTag, "Before Upload Http Response :  " + uploadResponse);

			} else if (resultCode == RESULT_CANCELED) {
				// user cancelled capture
				Toast.makeText(getApplicationContext(), "User cancelled image capture",
						Toast.LENGTH_SHORT).show();

			} else {
				// failed to capture image
				Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				// Video captured successfully;send the video file to server
				Log.d(logTag, "Video Name : " + mediaName);

				String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
				// Same steps as the photo branch, with media type 2.
				addMessage(preferences.getUserId(), mediaName, 2, timestamp, preferences.loadUser().getUsername());
				messageAdapter.notifyDataSetChanged();
				messageList.setSelection(messages.size() - 1);
				// Prepare and send message to server
				GroupMessage message = new GroupMessage();
				message.setUserId(preferences.getUserId());
				message.setGroupId(huddle.getGroupId());
				message.setText(mediaName.toString());
				message.setMediaType(String.valueOf(2));
				message.setSenderDateTime(timestamp);
				message.setUserName(preferences.loadUser().getUsername());
				GroupMediaUploadTask task = new GroupMediaUploadTask(this);
				task.execute(message);
				Log.e(logTag, "Before Upload Http Response :  " + uploadResponse);

			} else if (resultCode == RESULT_CANCELED) {
				// user cancelled recording
				Toast.makeText(getApplicationContext(), "User cancelled video recording",
						Toast.LENGTH_SHORT).show();

			} else {
				// failed to record video
				Toast.makeText(getApplicationContext(), "Sorry! Failed to record video",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			// Any result other than RESULT_OK for request 2 is ignored without a message, unlike
			// requests 0 and 1.
			if (resultCode == RESULT_OK) {

				int mediaType = this.mediaType;
				Log.d(logTag, "Gallery MEdia Type : " + this.mediaType);
				// The content URI of the picked item, resolved to a file path through
				// getMediaPathFromUri.
				Uri selectedMediaUri = data.getData();
				Log.d(logTag, "Gallery MEdia Uri : " + selectedMediaUri);
				if (mediaType == 2) {// Video file selected from gallery
					File videoFile = new File(getMediaPathFromUri(selectedMediaUri, mediaType));
					Log.d(logTag, "File Size : " + videoFile.length());

					// The check is strictly less than 10485760 bytes, so a file of exactly 10 MiB
					// gets the video-limit toast.
					if (videoFile.length() < 10485760L) {

						String selectedVideoPath = AppUtils.copyGalleryImage(
								getMediaPathFromUri(selectedMediaUri, mediaType), context, mediaType);
						mediaPath = selectedVideoPath;
						selectedMediaUri = Uri.parse("file://" + selectedVideoPath);
						Log.d(logTag, "Selected Media Path Uri: " + selectedMediaUri);
						if (selectedVideoPath != null) {
							mediaName = AppUtils.getFileName(context, selectedMediaUri);
							Log.d(logTag, "Gallery Media Name : " + mediaName);
							String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
							addMessage(preferences.getUserId(), mediaName, mediaType, timestamp, preferences.loadUser()
									.getUsername());
							messageAdapter.notifyDataSetChanged();
							messageList.setSelection(messages.size() - 1);
							// Prepare and send message to server
							GroupMessage message = new GroupMessage();
							message.setUserId(preferences.getUserId());
							message.setGroupId(huddle.getGroupId());
							message.setText(mediaName.toString());
							message.setMediaType(String.valueOf(mediaType));
							message.setSenderDateTime(timestamp);
							message.setUserName(preferences.loadUser().getUsername());
							GroupMediaUploadTask task = new GroupMediaUploadTask(this);
							task.execute(message);
							Log.e(logTag, "Before Upload Http Response :  " + uploadResponse);
						}
					} else {
						AppUtils.showToast(context, getResources().getString(R.string.msg_video_limit));
					}
				} else if (mediaType == 1) {// Image file selected from gallery
					File imageFile = new File(getMediaPathFromUri(selectedMediaUri, mediaType));
					Log.d(logTag, "File Size : " + imageFile.length());

					// Images must be under 2097152 bytes, 2 times 1024 times 1024; a 3 MB photo
					// gets the image-limit toast.
					if (imageFile.length() < 2097152L) {
						String selectedImagePath = AppUtils.copyGalleryImage(
								getMediaPathFromUri(selectedMediaUri, mediaType), context, mediaType);
						mediaPath = selectedImagePath;
						selectedMediaUri = Uri.parse("file://" + selectedImagePath);
						Log.d(logTag, "Selected Media Path Uri: " + selectedMediaUri);
						if (selectedImagePath != null) {
							mediaName = AppUtils.getFileName(context, selectedMediaUri);
							Log.d(logTag, "Gallery Media Name : " + mediaName);
							String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
							addMessage(preferences.getUserId(), mediaName, mediaType, timestamp, preferences.loadUser()
									.getUsername());
							messageAdapter.notifyDataSetChanged();
							messageList.setSelection(messages.size() - 1);
							// Prepare and send message to server
							GroupMessage message = new GroupMessage();
							message.setUserId(preferences.getUserId());
							message.setGroupId(huddle.getGroupId());
							message.setText(mediaName.toString());
							message.setMediaType(String.valueOf(mediaType));
							message.setSenderDateTime(timestamp);
							message.setUserName(preferences.loadUser().getUsername());
							GroupMediaUploadTask task = new GroupMediaUploadTask(this);
							task.execute(message);
							Log.e(logTag, "Before Upload Http Response :  " + uploadResponse);
						}
					} else {
						AppUtils.showToast(context, getResources().getString(R.string.msg_image_limit));
					}
				}
			}
			// A mediaType other than 1 or 2, such as the initial -1, passes through without doing
			// anything.
			break;
		}
	}

	public static String getLogTag() {
		return logTag;
	}

	/**
	 * The static helpers from here on take the activity explicitly, letting code that holds an
	 * instance read or replace private fields and invoke private actions.
	 */
	public static ArrayList getMessages(GroupMessagingActivity activity) {
		return activity.messages;
	}

	/**
	 * Replaces only the field; the adapter is given a list in loadMessages.
	 */
	public static void setMessages(GroupMessagingActivity activity, ArrayList messages) {
		activity.messages = messages;
	}

	public static List getStoredMessages(GroupMessagingActivity activity) {
		return activity.storedMessages;
	}

	public static void setStoredMessages(GroupMessagingActivity activity, List storedMessages) {
		activity.storedMessages = storedMessages;
	}

	public static ChatGroup getHuddle(GroupMessagingActivity activity) {
		return activity.huddle;
	}

	public static void playNotificationSound(GroupMessagingActivity activity) {
		activity.playNotificationSound();
	}

	public static GroupMessageListAdapter getMessageAdapter(GroupMessagingActivity activity) {
		return activity.messageAdapter;
	}

	public static ListView getMessageList(GroupMessagingActivity activity) {
		return activity.messageList;
	}

	public static RequestFilter getSocialService() {
		return socialService;
	}

	public static HashMap getHistoryParams(GroupMessagingActivity activity) {
		return activity.historyParams;
	}

	public static void setHistoryParams(GroupMessagingActivity activity, HashMap historyParams) {
		activity.historyParams = historyParams;
	}

	public static HashMap getLeaveParams(GroupMessagingActivity activity) {
		return activity.leaveParams;
	}

	public static void setLeaveParams(GroupMessagingActivity activity, HashMap leaveParams) {
		activity.leaveParams = leaveParams;
	}

	public static SessionPrefs getPreferences(GroupMessagingActivity activity) {
		return activity.preferences;
	}

	public static Context getContext(GroupMessagingActivity activity) {
		return activity.context;
	}

	public static Intent getIntent(GroupMessagingActivity activity) {
		return activity.intent;
	}

	public static void setIntent(GroupMessagingActivity activity, Intent intent) {
		activity.intent = intent;
	}

	public static String getMediaPath(GroupMessagingActivity activity) {
		return activity.mediaPath;
	}

	/**
	 * Must be set before a gallery result for request 2 arrives, since that branch reads the field
	 * instead of the returned data.
	 */
	public static void setMediaType(GroupMessagingActivity activity, int mediaType) {
		activity.mediaType = mediaType;
	}

	public static EmojiEditText getMessageInput(GroupMessagingActivity activity) {
		return activity.messageInput;
	}

	public static ImageButton getAttachButton(GroupMessagingActivity activity) {
		return activity.attachButton;
	}

	public static LinearLayout getMenuLayout(GroupMessagingActivity activity) {
		return activity.menuLayout;
	}

	public static void navigateToFriendList(GroupMessagingActivity activity) {
		activity.navigateToFriendListScreen();
	}

	public static void showExitDialog(GroupMessagingActivity activity) {
		activity.showExitConfirmation();
	}

	public static void showMediaDialog(GroupMessagingActivity activity) {
		activity.showMediaTypeDialog();
	}

	public static void triggerImageCapture(GroupMessagingActivity activity) {
		activity.captureImage();
	}

	public static void triggerVideoCapture(GroupMessagingActivity activity) {
		activity.captureVideo();
	}

}
