/*
 * Shows one friend's profile. onCreate wires the views and the back button, then reads the friend
 * from InstanceHolder and finishes at once when none is set. Otherwise it fills the three text
 * fields and loads the profile picture by the friend's user id through Universal Image Loader.
 * onResume sets this activity as the context in AppContextHolder each time the activity resumes.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import unnamed.AppContextHolder;
import unnamed.ChatListItem;
import unnamed.ImageLoadingLogger;
import unnamed.InstanceHolder;
import unnamed.ViewProfileBackListener;

/**
 * Shows the friend held in InstanceHolder's current friend slot: the open chat's friend (contact menu
 * "View Profile") or the group member picked in group info.
 */
public class ViewFriendProfileActivity extends ActionBarActivity {

	private static final String TAG = ViewFriendProfileActivity.class.getSimpleName();
	private Context context;
	private ImageView profileImage;
	private TextView fullNameText;
	private TextView userNameText;
	private TextView emailText;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_friend_profile);
		// Kept in a field so that onResume and the image loader configuration can use the activity
		// as a Context.
		context = this;
		profileImage = (ImageView) findViewById(R.id.friendProfileImage);
		fullNameText = (TextView) findViewById(R.id.friendFullName);
		userNameText = (TextView) findViewById(R.id.friendUserName);
		emailText = (TextView) findViewById(R.id.friendEmail);
		backLayout = (LinearLayout) findViewById(R.id.viewProfileBack);
		backLayout.setOnClickListener(new ViewProfileBackListener(this));

		ChatListItem friend = InstanceHolder.getCurrentFriend();
		Log.d(TAG, "Friend : " + friend);
		// With no friend there is nothing to show, so the activity finishes before any field is
		// filled; the return stops the rest of onCreate, which would otherwise dereference null.
		if (friend == null) {
			finish();
			return;
		}
		// The fields are filled crosswise: the subtitle goes to the full-name view, the title to
		// the user-name view and the name to the email view.
		fullNameText.setText(friend.getSubtitle());
		userNameText.setText(friend.getTitle());
		emailText.setText(friend.getName());

		// The account placeholder shows while loading and when the URI is empty; loaded images are
		// cached in memory and on disc.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.account_image)
				.showImageForEmptyUri(R.drawable.account_image).cacheInMemory()
				.cacheOnDisc().build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is a singleton and is configured here with the default configuration before
		// displayImage uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// The picture path is built from the user id, so user id 42 gives a URL ending in
		// /profile/42.png; ImageLoadingLogger receives the loading callbacks.
		imageLoader.displayImage("http://www.media.example/chatholic/profile/"
				+ friend.getUserId() + ".png", profileImage, displayOptions,
				new ImageLoadingLogger(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so after each return to the front AppContextHolder holds this
		// activity.
		AppContextHolder.getInstance().setContext(context);
	}

	public static String getLogTag() {
		return TAG;
	}
}
