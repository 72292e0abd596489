package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Fetches one bitmap through the downloader on a background thread, then caches it and shows it in
 * an ImageView that is held only weakly.
 */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	
	final ImageDownloader downloader;
	
	private final WeakReference<ImageView> imageViewRef;
	String url;

	public ImageLoadTask(ImageDownloader downloader, ImageView imageView) {
		this.downloader=downloader;
		imageViewRef=new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		url=urls[0];
		return downloader.loadBitmap(url);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if(isCancelled()){
			result=null;
		}
		if(downloader.roundCorners){
			result=ImageDownloader.getRoundedBitmap(result,15);
		}
		downloader.addBitmapToCache(url,result);
		if(imageViewRef!=null){
			ImageView imageView=imageViewRef.get();
			// The bitmap is shown only if this task is still the one linked to the view, or if the
			// downloader's mode is not CORRECT and the view still exists.
			if((this==ImageDownloader.getLoadTask(imageView))||(downloader.mode!=LoadState.CORRECT&&imageView!=null)){
				imageView.setImageBitmap(result);
			}
		}
	}
	
}
