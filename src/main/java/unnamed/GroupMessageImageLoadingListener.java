/*
 * Follows the network load of a group message image; the progress bar stays hidden at every stage.
 * Once the picture arrives, it is read back from the row's image view, stretched by the adapter
 * and put back.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GroupMessageImageLoadingListener implements ImageLoadingListener {
	
	final GroupMessageListAdapter adapter;
	private final ProgressBar progressBar;
	private final GroupMessageViewHolder holder;
	
	GroupMessageImageLoadingListener(GroupMessageListAdapter adapter, ProgressBar progressBar, GroupMessageViewHolder holder){
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.INVISIBLE);
		
		Bitmap bitmap = ((BitmapDrawable)holder.imageView.getDrawable()).getBitmap();
		
		// resizeBitmap picks 500x320 or 320x500 from the bitmap's own orientation, so the 320 and
		// 500 passed here don't change the size.
		bitmap = adapter.resizeBitmap(bitmap, 320, 500);
		
		holder.imageView.setImageBitmap(bitmap);
		
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		progressBar.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.INVISIBLE);
		
	}

}
