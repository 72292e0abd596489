/*
 * Shows a one-to-one chat with the friend taken from InstanceHolder. onCreate builds a custom
 * action bar, finds the views, loads this conversation's stored messages from MessageStore into a
 * MediaItem list shown by DirectMessageListAdapter, and registers PushMessageReceiver for
 * broadcasts. Media comes from the camera (request 0), the video recorder (request 1) or a gallery
 * pick (request 2). For each, onActivityResult appends the item locally, scrolls to it and hands a
 * ChatMessage to ChatMediaUploadTask. Button and list events go to listener objects bound to this
 * activity, and the static accessors at the end expose private fields and actions to code outside
 * the class. initActionBar must run before initViews, and loadMessages needs initViews to have set
 * messageList and statusText.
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
import android.widget.AbsListView;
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
import java.util.List;

import may.will.emojitextview.EmojiEditText;

import android.support.v7.app.ActionBar;
import unnamed.PushMessageReceiver;
import unnamed.ImageLoadingLogListener;
import unnamed.RemoveFriendConfirmListener;
import unnamed.RemoveFriendCancelListener;
import unnamed.ChatMessageSelectionListener;
import unnamed.ChatScrollToBottomClickListener;
import unnamed.FriendListNavigationListener;
import unnamed.ChatSendMessageClickListener;
import unnamed.ChatAttachMenuClickListener;
import unnamed.ContactMenuClickListener;
import unnamed.ChatImagesOptionClickListener;
import unnamed.ChatVideoOptionClickListener;
import unnamed.ChatMediaUploadTask;
import unnamed.FriendApi;
import unnamed.MessageStore;
import unnamed.ChatListItem;
import unnamed.MediaItem;
import unnamed.DirectMessageListAdapter;
import unnamed.AppUtils;
import unnamed.ChatMessage;
import unnamed.RequestFilter;
import unnamed.SocialServiceImpl;
import unnamed.InstanceHolder;
import unnamed.SessionPrefs;
import unnamed.AppContextHolder;

public class MessagingActivity extends ActionBarActivity {
    private static final String logTag = MessagingActivity.class.getSimpleName();
    /**
     * Static, so its value is shared by every instance. launchCamera, launchVideoCapture and the
     * gallery branch of onActivityResult set it, and onActivityResult then uses it as the text of
     * the new media message.
     */
    public static String mediaName;
    /**
     * Assigned from SocialServiceImpl in onCreate and read through the static getSocialService.
     */
    private static RequestFilter socialService = null;
    /**
     * Public store from MessageStore.getInstance; loadMessages reads the history between the
     * friend and the logged-in user from it.
     */
    public FriendApi messageStore = null;
    /**
     * Public field; onActivityResult only logs whatever value it holds right after an upload task
     * is started.
     */
    public String uploadResponse = null;
    private ImageView profileImage;
    private DirectMessageListAdapter adapter;
    private ImageButton sendButton;
    private ImageButton attachButton;
    private EmojiEditText messageInput;
    /**
     * MediaItem objects given to the adapter; loadMessages replaces the list and addMessage
     * appends to it, and each append is followed by notifyDataSetChanged.
     */
    private ArrayList messages;
    private SessionPrefs userSession;
    private Uri fileUri;
    private String mediaPath;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private HashMap removeFriendParams;
    private HashMap historyParams;
    private Context context;
    private Intent intent;
    private ActionBar actionBar;
    private LinearLayout backLayout;
    private LinearLayout menuLayout;
    private TextView statusText;
    private View actionBarView;
    private ListView messageList;
    /**
     * Starts as an empty item, but onCreate replaces it with InstanceHolder's friend and finishes
     * the activity if that is null.
     */
    private ChatListItem friend = new ChatListItem();
    /**
     * Raw ChatMessage records as read from the store, kept beside the MediaItem list built from
     * them.
     */
    private List messageRecords = new ArrayList();
    /**
     * Chooses the gallery branch in onActivityResult: 1 for images, 2 for video; the initial -1
     * matches neither, so a gallery result then adds nothing.
     */
    private int mediaType = -1;
    // PushMessageReceiver Reference
    private final BroadcastReceiver messageReceiver = new PushMessageReceiver(this);

    /**
     * Load earlier Messages of Logged in User
     */
    private void loadMessages() {
        // A non-empty history is converted record by record into messages; otherwise both lists
        // start empty, so the adapter always gets a non-null list.
        if (messageStore.getFriendListFor(friend.getUserId(),
                userSession.getUserId()).size() != 0) {
            messageRecords = messageStore.getFriendListFor(friend.getUserId(),
                    userSession.getUserId());
            messages = new ArrayList();
            for (Object messageRecord : messageRecords) {
                ChatMessage message = (ChatMessage) messageRecord;
                // The stored type is a string, so Integer.valueOf turns e.g. "2" into 2; a
                // non-numeric value throws, and the try around this call in onCreate catches it.
                addMessage(message.getUserId(), message.getMessage(),
                        Integer.valueOf(message.getMessageType()), message.getTimestamp
                                ());
            }
        } else {
            messageRecords = new ArrayList();
            messages = new ArrayList();
        }
        // A new adapter is built around the new list on each call and attached to the list view.
        adapter = new DirectMessageListAdapter(context, messages);
        messageList.setAdapter(adapter);
        // Scrolls to the newest message; with an empty history the index passed is -1.
        messageList.setSelection(messages.size() - 1);
        statusText.setText(friend.getSubtitle());
    }

    /**
     * Initialize Display Widgets
     */
    private void initViews() {
        Log.d(logTag, "Inside initUI()");
        // Input, list and buttons come from the activity layout, but backLayout, menuLayout,
        // profileImage and statusText are looked up inside actionBarView, so initActionBar must
        // already have inflated it.
        messageInput = (EmojiEditText) findViewById(R.id.messageInput);
        messageInput.setCursorVisible(true);
        messageList = (ListView) findViewById(R.id
                .messageList);
        sendButton = (ImageButton) findViewById(R.id.sendButton);
        attachButton = (ImageButton) findViewById(R.id.attachButton);
        backLayout = (LinearLayout) actionBarView.findViewById(R.id.attachLayout);
        menuLayout = (LinearLayout) actionBarView.findViewById(R.id.removeLayout);
        profileImage = (ImageView) actionBarView.findViewById(R.id.profileImage);
        statusText = (TextView) actionBarView.findViewById(R.id.statusText);
        Log.d(logTag, "Exitting initUI()");
    }

    /**
     * Initialize Action Bar
     */
    private void initActionBar() {
        Log.d(logTag, "Inside initActionBar()");
        // Hides the standard home icon and title and installs header_view stretched to the full
        // bar; the inflated view is kept in actionBarView for initViews.
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        actionBarView = inflater.inflate(R.layout.header_view, null);
        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
        AppUtils.removeToolbarInsets(actionBarView);
        Log.d(logTag, "Exitting initActionBar()");
    }

    /**
     * Add On Click Listeners to Layouts & Buttons
     */
    private void addClickListeners() {
        Log.d(logTag, "Inside addOnClickListener()");
        // Each listener receives this activity. This must run after initViews, or these fields are
        // still null.
        backLayout.setOnClickListener(new FriendListNavigationListener(this));
        sendButton.setOnClickListener(new ChatSendMessageClickListener(this));
        attachButton.setOnClickListener(new ChatAttachMenuClickListener(this));
        menuLayout.setOnClickListener(new ContactMenuClickListener(this));
        Log.d(logTag, "Exitting addOnClickListener()");
    }

    private void launchCamera() {
        // create Intent to take a picture and return control to the calling
        // application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // create a file to save the image
        fileUri = createMediaUri(1);
        Log.d(logTag, "Image Path Uri: " + fileUri);
        // set the image file name
        if (fileUri != null) {
            // The camera writes to fileUri. mediaName and mediaPath are recorded now because the
            // result is only handled later, in onActivityResult under request code 0.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            mediaName = AppUtils.getFileName(context, fileUri);
            mediaPath = fileUri.getPath();
            // start the image capture Intent
            startActivityForResult(intent, 0);
        }
    }

    private void launchVideoCapture() {
        // create Intent to record a video and return control to the calling
        // application
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // create a file to save the video
        fileUri = createMediaUri(2);
        Log.d(logTag, "Video Path Uri: " + fileUri);
        if (fileUri != null) {
            mediaName = AppUtils.getFileName(context, fileUri);
            mediaPath = fileUri.getPath();
            // set the video image quality to high
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // limit the video file size to 10 MB
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1048576L);
            // The size limit above is in bytes: 10 * 1048576 = 10485760. The recording goes to
            // fileUri and the result returns under request code 1.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the Video Capture Intent
            startActivityForResult(intent, 1);
        }
    }

    private void showMediaTypeDialog() {
        // The positive button is labelled Images and the negative Video, each with a listener
        // bound to this activity that acts on the choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(MessagingActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("Select Media Type:");
        builder.setPositiveButton("Images", new ChatImagesOptionClickListener(this));
        builder.setNegativeButton("Video", new ChatVideoOptionClickListener(this));
        builder.show();
    }

    private void loadProfileImage() {
        StringBuilder imgUrl = new StringBuilder();
        // The address is the fixed profile base followed by the friend's user id and .png.
        imgUrl.append("http://www.media.example/chatholic/profile/" + friend.getUserId() + ".png");
        if (profileImage != null) {
            if (imgUrl.toString() != null && imgUrl.toString().trim().length() > 0) {
                // The loader is initialised with the default configuration before each display.
                // displayOptions show the profile_image stub while loading and round the corners
                // with radius 45.
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                imageLoader.displayImage(imgUrl.toString(), profileImage, displayOptions, new ImageLoadingLogListener
                        (this));
            } else {
                profileImage.setImageResource(R.drawable.profile_image);
            }
        }
    }

    /**
     * Show Alert Dialog to confirm friend removal
     */
    private void showRemoveFriendDialog() {
        // Yes and No each get a listener bound to this activity; the removal itself is carried out
        // by that listener code.
        AlertDialog.Builder builder = new AlertDialog.Builder(MessagingActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("If you remove your friend then all messages will be removed...\nAre" +
                " you sure to remove your friend?");
        builder.setPositiveButton("Yes", new RemoveFriendConfirmListener(this));
        builder.setNegativeButton("No", new RemoveFriendCancelListener(this));
        builder.show();
    }

    private void playRingtone() {
        // Plays the device's default notification sound once; other code reaches it through
        // playNotificationSound.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
    }

    // to create call back uri for image file
    public Uri createMediaUri(int type) {
        // Returns null when createMediaFile gives null. Otherwise it wraps, in a file Uri, the
        // file returned by a second createMediaFile call with the same type.
        Uri fileUri = null;
        if (AppUtils.createMediaFile(context, type) != null)
            fileUri = Uri.fromFile(AppUtils.createMediaFile(context, type));
        return fileUri;
    }

    public String getFilePathFromUri(Uri uri, int filterType) {
        // filterType 1 queries the image DATA column and any other value the video one. Both
        // constants name the same _data column, so the single getColumnIndexOrThrow below works
        // for either.
        Cursor cursor = null;
        if (filterType == 1) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            cursor = getContentResolver().query(uri, projection, null, null, null);
        } else {
            String[] projection = {
                    MediaStore.Video.Media.DATA
            };
            cursor = getContentResolver().query(uri, projection, null, null, null);
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read, and its path is returned.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    public void addMessage(final String userId, final String msg, final int type, String timestamp) {
        // Entries with a null user id or text are dropped. The sender is compared with the
        // logged-in user ignoring case, so "AB12" and "ab12" both give an item flagged true as the
        // user's own message.
        if (userId != null && msg != null) {
            if (userId.equalsIgnoreCase(userSession.getUserId())) {
                messages.add(new MediaItem(msg, true,
                        type, timestamp));
            } else {
                messages.add(new MediaItem(msg, false, type, timestamp));
            }
            Log.d(logTag, "User ID : " + userId + ", Message : " + msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        System.out.println("result code : " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes match the launchers: 0 from launchCamera, 1 from launchVideoCapture, and 2
        // for a gallery pick whose kind is read from mediaType.
        switch (requestCode) {
            // image capture
            case 0:
                if (resultCode == RESULT_OK) {
                    // display the captured image
                    Log.d(logTag, "Image Name : " + mediaName);
                    // The same timestamp string goes into the shown item and the uploaded record,
                    // so both agree.
                    String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
                    addMessage(userSession.getUserId(),
                            mediaName, 1, timestamp);
                    // Notify first so the adapter knows the new last position; setSelection(size -
                    // 1) then shows the item just added.
                    adapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                    // The record puts the logged-in user in userId and the friend in loggedUserId,
                    // with the media file name as the message and "1" as the type.
                    ChatMessage messageRecord = new ChatMessage();
                    messageRecord.setUserId(userSession.getUserId());
                    messageRecord.setLoggedUserId(friend.getUserId());
                    messageRecord.setMessage(mediaName.toString());
                    messageRecord.setMessageType(String.valueOf
                            (1));
                    messageRecord.setTimestamp(timestamp);
                    // The list entry is added and shown before this upload task is started with
                    // the record.
                    new ChatMediaUploadTask(
                            MessagingActivity.this).execute(messageRecord);
                    // Logs uploadResponse as it stands the moment the task has been started.
                    Log.e(logTag, "Before Upload Http Response :  " + uploadResponse);
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
                    Toast.makeText(getApplicationContext(),
                            "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    // failed to capture image
                    Toast.makeText(getApplicationContext(),
                            "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                            .show();
                }

                break;

            // video recording
            case 1:
                if (resultCode == RESULT_OK) {
                    // video successfully recorded
                    Log.d(logTag, "Video Name : " + mediaName);
                    // Same sequence as the image case, but with type 2 for both the shown item and
                    // the uploaded record.
                    String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
                    addMessage(userSession.getUserId(),
                            mediaName, 2,
                            timestamp);
                    adapter.notifyDataSetChanged();
                    messageList.setSelection(messages.size() - 1);
                    ChatMessage messageRecord = new ChatMessage();
                    messageRecord.setUserId(userSession.getUserId());
                    messageRecord.setLoggedUserId(friend.getUserId());
                    messageRecord.setMessage(mediaName.toString());
                    messageRecord.setMessageType(String.valueOf
                            (2));
                    messageRecord.setTimestamp(timestamp);
                    // Thread to upload recorded video to server
                    new ChatMediaUploadTask(MessagingActivity.this).execute(messageRecord);
                    Log.e(logTag, "Before Upload Http Response :  " + uploadResponse);
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled recording
                    Toast.makeText(getApplicationContext(),
                            "User cancelled video recording", Toast.LENGTH_SHORT).show();
                } else {
                    // failed to record video
                    Toast.makeText(getApplicationContext(),
                            "Sorry! Failed to record video", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            // media picked from the gallery
            case 2:
                if (resultCode == RESULT_OK) {
                    // type copies mediaType, which must have been set to 1 (image) or 2 (video)
                    // through setMediaType before the pick returned. It becomes the type of both
                    // the item and the record.
                    int type = mediaType;
                    Log.d(logTag, "Gallery MEdia Type : " + this.mediaType);
                    // The result data carries the content Uri of the picked item.
                    Uri selectedMediaUri = data.getData();
                    Log.d(logTag, "Gallery MEdia Uri : " + selectedMediaUri);
                    if (this.mediaType == 2) {
                        // The pick is resolved to a filesystem path through getFilePathFromUri
                        // with the same type, so its size can be checked.
                        File galleryFile = new File(getFilePathFromUri(selectedMediaUri, type));
                        // The check is strict against 10 * 1048576 = 10485760 bytes: a video of
                        // exactly 10485760 bytes is refused with a toast, one byte less is
                        // accepted.
                        Log.d(logTag, "File Size : " + galleryFile.length());
                        // videos up to 10 MB
                        if (galleryFile.length() < 10 * 1048576L) {
                            //create Copy of Image from Gallery selection to App Media directory
                            String selectedMediaPath = AppUtils.copyGalleryImage
                                    (getFilePathFromUri(selectedMediaUri, type), context, type);
                            // copyGalleryImage returns the path of the copy in the app media
                            // directory, and mediaPath takes it even when null. A null path stops
                            // here with no message and no upload.
                            mediaPath = selectedMediaPath;
                            Log.d(logTag, "Selected Media Path Uri: " + Uri.parse("file://" +
                                    selectedMediaPath));
                            if (selectedMediaPath != null) {
                                // The file name of the copy, not of the gallery original, becomes
                                // mediaName and the message text.
                                mediaName = AppUtils.getFileName
                                        (context, Uri.parse("file://" + selectedMediaPath));
                                Log.d(logTag, "Gallery Media Name : " + mediaName);
                                String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
                                addMessage(userSession.getUserId(),
                                        mediaName, type,
                                        timestamp);
                                adapter.notifyDataSetChanged();
                                messageList.setSelection(messages.size() - 1);
                                ChatMessage messageRecord = new ChatMessage();
                                messageRecord.setUserId(userSession.getUserId());
                                messageRecord.setLoggedUserId(friend.getUserId());
                                messageRecord.setMessage(mediaName.toString());
                                messageRecord.setMessageType(String.valueOf(type));
                                messageRecord.setTimestamp(timestamp);
                                //  Start Upload Thread for Media Sharing
                                new ChatMediaUploadTask(
                                        MessagingActivity.this).execute(messageRecord);
                                Log.e(logTag, "Before Upload Http Response :  " + uploadResponse);
                            }
                        } else {
                            AppUtils.showToast(context, getResources().getString(R.string
                                    .video_size_is_more_than_allowed_size));
                        }
                    } else if (this.mediaType == 1) {
                        File galleryFile = new File(getFilePathFromUri(selectedMediaUri, type));
                        // Images use a strict bound of 2 * 1048576 = 2097152 bytes, so an image of
                        // exactly 2097152 bytes is refused.
                        Log.d(logTag, "File Size : " + galleryFile.length());
                        // images up to 2 MB
                        if (galleryFile.length() < 2 * 1048576L) {
                            //create Copy of Image from Gallery selection to App Media directory
                            String selectedMediaPath = AppUtils.copyGalleryImage
                                    (getFilePathFromUri(selectedMediaUri, type), context, type);
                            // From here the steps match the video branch, with type 1.
                            mediaPath = selectedMediaPath;
                            Log.d(logTag, "Selected Media Path Uri: " + Uri.parse("file://" +
                                    selectedMediaPath));
                            if (selectedMediaPath != null) {
                                mediaName = AppUtils.getFileName
                                        (context, Uri.parse("file://" + selectedMediaPath));
                                Log.d(logTag, "Gallery Media Name : " + mediaName);
                                String timestamp = String.valueOf(AppUtils.getCurrentTimestamp());
                                addMessage(userSession.getUserId(),
                                        mediaName, type,
                                        timestamp);
                                adapter.notifyDataSetChanged();
                                messageList.setSelection(messages.size() - 1);
                                ChatMessage messageRecord = new ChatMessage();
                                messageRecord.setUserId(userSession.getUserId());
                                messageRecord.setLoggedUserId(friend.getUserId());
                                messageRecord.setMessage(mediaName.toString());
                                messageRecord.setMessageType(String.valueOf(type));
                                messageRecord.setTimestamp(timestamp);
                                //  Start Upload Thread for Image Sharing
                                new ChatMediaUploadTask(
                                        MessagingActivity.this).execute(messageRecord);
                                Log.e(logTag, "Before Upload Http Response :  " + uploadResponse);
                            }
                        } else {
                            AppUtils.showToast(context, getResources().getString(R.string
                                    .image_size_is_more_than_allowed_size));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing FriendListActivity in the task and closes
        // activities above it. This screen is then finished rather than left on the back stack.
        intent = new Intent(context, FriendListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actionbar_messaging_portrait);
        context = this;
        AppUtils.hideKeyboard(context);
        // initActionBar must come before initViews, which searches actionBarView.
        initActionBar();
        // Profile images show the profile_image drawable while loading and for an empty Uri. They
        // are cached in memory and on disc and drawn with corners rounded by 45.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.profile_image)
                .showImageForEmptyUri(R.drawable.profile_image)
                .cacheInMemory()
                .displayer(new RoundedBitmapDisplayer(45))
                .cacheOnDisc().build();
        imageLoader = ImageLoader.getInstance();
        userSession = new SessionPrefs(context);
        userSession.launchLoginIfNeeded();
        // get the instance of UserInfo which was primary till now
        if (InstanceHolder.getFriendToOpen() != null) {
            // A pending friend to open takes precedence: it becomes the current friend and the
            // pending slot is cleared, so a later creation falls back to getCurrentFriend.
            friend = InstanceHolder.getFriendToOpen();
            InstanceHolder.setCurrentFriend(friend);
            InstanceHolder.setFriendToOpen(null);
        } else
            friend = InstanceHolder.getCurrentFriend();
        socialService = SocialServiceImpl.getInstance(context);
        messageStore = MessageStore.getInstance(context);
        //if User object not set then launch FriendListActivity
        if (friend == null) {
            // Without a friend there is nothing to show. The list screen opens, and onCreate
            // returns before any view, listener or receiver is set up.
            startActivity(new Intent(context, FriendListActivity.class));
            finish();
            return;
        }
        initViews();
        addClickListeners();
        // Failures while loading history or the picture are printed, and onCreate continues, so
        // the receiver and list mode are still set.
        try {
            loadMessages();
            loadProfileImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered only after the views exist, for broadcasts with this DISPLAY_MESSAGE action;
        // onDestroy unregisters it.
        registerReceiver(messageReceiver, new IntentFilter(
                "com.zenderia.chatoholic.DISPLAY_MESSAGE"));
        //Set Listview to CHOICE Mode MultiSelector
        messageList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        // CHOICE_MODE_MULTIPLE_MODAL lets a long press start multi-selection in a contextual
        // action mode driven by this listener.
        messageList.setMultiChoiceModeListener(new ChatMessageSelectionListener(this));
    }

    @Override
    protected void onDestroy() {
        Log.d(logTag, "onDestroy");
        // Clearing the current friend and storing this friend as the one to open means a
        // MessagingActivity created afterwards reopens the same conversation through the first
        // branch in onCreate.
        InstanceHolder.setCurrentFriend(null);
        InstanceHolder.setFriendToOpen(friend);
        // "-1" replaces the friend id written in onResume, so the session no longer names this
        // conversation.
        userSession.setCurrentFriendId("-1");
        try {
            // Unregistering throws if the receiver was never registered, as when onCreate returned
            // early for a missing friend; the exception is only logged.
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Brings back the capture target saved under file_uri, so a recreated activity still knows
        // fileUri when the camera returns.
        super.onRestoreInstanceState(savedInstanceState);
        // Restore value of members from saved state
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this activity's context the one held by AppContextHolder, and records the open
        // friend's id in the session while the screen is in front.
        AppContextHolder.getInstance().setContext(context);
        userSession.setCurrentFriendId(friend.getUserId());
        // Scrolls to the newest message on every resume; this relies on loadMessages having
        // created messages.
        messageList.setSelection(messages.size() - 1);
        // Clicks on the input get a listener bound to this activity, set again on each resume.
        messageInput.setOnClickListener(new
                ChatScrollToBottomClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save UI state changes to the savedInstanceState
        // This bundle will be passed to onCreate if the process is killed and
        // restarted
        outState.putParcelable("file_uri", fileUri);
    }

    /**
     * These static accessors take the activity explicitly and hand out its private fields with no
     * checks, so a field onCreate has not yet set comes back null.
     */
    public static DirectMessageListAdapter getAdapter(MessagingActivity activity) {
        return activity.adapter;
    }

    public static ImageButton getAttachButton(MessagingActivity activity) {
        return activity.attachButton;
    }

    public static Context getContext(MessagingActivity activity) {
        return activity.context;
    }

    public static ChatListItem getFriend(MessagingActivity activity) {
        return activity.friend;
    }

    /**
     * Returns the intent field last set by onBackPressed or setIntent, not the launching intent
     * from Activity.getIntent().
     */
    public static Intent getIntent(MessagingActivity activity) {
        return activity.intent;
    }

    public static void setIntent(MessagingActivity activity, Intent intent) {
        activity.intent = intent;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static String getMediaPath(MessagingActivity activity) {
        return activity.mediaPath;
    }

    public static void setMediaType(MessagingActivity activity, int mediaType) {
        activity.mediaType = mediaType;
    }

    public static EmojiEditText getMessageInput(MessagingActivity activity) {
        return activity.messageInput;
    }

    public static ListView getMessageList(MessagingActivity activity) {
        return activity.messageList;
    }

    public static List getMessageRecords(MessagingActivity activity) {
        return activity.messageRecords;
    }

    public static void setMessageRecords(MessagingActivity activity, List messageRecords) {
        activity.messageRecords = messageRecords;
    }

    /**
     * Reads the static field, so it holds the service from whichever instance's onCreate ran last.
     */
    public static RequestFilter getSocialService() {
        return socialService;
    }

    public static ArrayList getMessages(MessagingActivity activity) {
        return activity.messages;
    }

    public static void setMessages(MessagingActivity activity, ArrayList messages) {
        activity.messages = messages;
    }

    public static HashMap getHistoryParams(MessagingActivity activity) {
        return activity.historyParams;
    }

    public static void setHistoryParams(MessagingActivity activity, HashMap historyParams) {
        activity.historyParams = historyParams;
    }

    public static LinearLayout getMenuLayout(MessagingActivity activity) {
        return activity.menuLayout;
    }

    public static HashMap getRemoveFriendParams(MessagingActivity activity) {
        return activity.removeFriendParams;
    }

    public static void setRemoveFriendParams(MessagingActivity activity, HashMap removeFriendParams) {
        activity.removeFriendParams = removeFriendParams;
    }

    public static SessionPrefs getUserSession(MessagingActivity activity) {
        return activity.userSession;
    }

    /**
     * These triggers run the private actions for outside code; camera and recorder results still
     * return to this activity's onActivityResult with request codes 0 and 1.
     */
    public static void playNotificationSound(MessagingActivity activity) {
        activity.playRingtone();
    }

    public static void triggerCamera(MessagingActivity activity) {
        activity.launchCamera();
    }

    public static void triggerVideoCapture(MessagingActivity activity) {
        activity.launchVideoCapture();
    }

    public static void triggerMediaDialog(MessagingActivity activity) {
        activity.showMediaTypeDialog();
    }

    public static void triggerRemoveDialog(MessagingActivity activity) {
        activity.showRemoveFriendDialog();
    }
}
