/*
 * Ties one row's progress bar to the loading of its profile picture. The bar is shown when loading
 * starts and hidden again when the load completes, fails or is cancelled. It is the bar captured
 * when ContactAdapter.getView started that load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ContactImageLoadingListener implements ImageLoadingListener{
	
	final ContactAdapter adapter;
	private final ProgressBar progressBar;
	
	ContactImageLoadingListener(ContactAdapter adapter, ProgressBar progressBar)
	{
		this.adapter = adapter;
		this.progressBar = progressBar;
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		 progressBar.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		progressBar.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);

		
	}

}
