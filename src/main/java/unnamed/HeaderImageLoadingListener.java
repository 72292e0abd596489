/*
 * Image loading callback for the group messaging screen that only logs completed loads under the
 * activity's log tag; start, failure and cancellation are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenderia.chatoholic.GroupMessagingActivity;

public class HeaderImageLoadingListener implements ImageLoadingListener {
	
	final GroupMessagingActivity activity;
	
	public HeaderImageLoadingListener(GroupMessagingActivity activity) {
		this.activity = activity;
	}

	
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
			
		

			/**
			 * The bitmap is neither stored nor applied to a view here, and the held activity is
			 * read only for its log tag.
			 */
			@Override
			public void onLoadingComplete(String imageUri, View view,
					final Bitmap loadedImage) {
			
			
				Log.d(GroupMessagingActivity.getLogTag(), "Loading completed "+imageUri);
			}
}
