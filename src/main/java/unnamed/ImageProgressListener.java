/*
 * Image loading callback bound to one ProgressBar: the bar is shown when loading starts and hidden
 * on completion, failure or cancellation. On success the URI is dropped from the memory cache and
 * a circular copy of the bitmap is set on the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

class ImageProgressListener implements ImageLoadingListener{
	
	final ImageLoaderHelper owner;
	
	/**
	 * ProgressBar used as callback inorder to know the state of image loading
	 */
	private final ProgressBar progressBar;
	
	ImageProgressListener(ImageLoaderHelper owner, ProgressBar progressBar){
		
		this.owner=owner;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

		progressBar.setVisibility(View.INVISIBLE);
		
		//Remove from memory cache
		MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
		
		
		/**
		 * Set the image to Bitmap
		 */
		((ImageView) view).setImageBitmap(AppUtils.toCircleBitmap(bitmap));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

		progressBar.setVisibility(View.VISIBLE);
	}
	
}
