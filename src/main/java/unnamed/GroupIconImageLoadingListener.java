/*
 * Image loader callbacks for the group icon screen that hide the screen's progress bar once
 * loading ends, whether the load failed, was cancelled or completed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenderia.chatoholic.GroupIconChangeActivity;

public class GroupIconImageLoadingListener implements ImageLoadingListener {
	
	final GroupIconChangeActivity activity;
	
	public GroupIconImageLoadingListener(GroupIconChangeActivity activity) {
		this.activity = activity;
	}
			/**
			 * Nothing is done at start, so the progress bar keeps whatever visibility it already
			 * had.
			 */
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				GroupIconChangeActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				GroupIconChangeActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
			}
			
		

			@Override
			public void onLoadingComplete(String imageUri, View view,
					final Bitmap loadedImage) {
						
				// The bitmap is not used here; only the progress bar is hidden, and INVISIBLE
				// keeps its space in the layout.
				GroupIconChangeActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);		
			}
}
