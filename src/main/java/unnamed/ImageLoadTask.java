package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	
	final ImageDownloader cache;
	
	private final WeakReference<ImageView> imageViewRef;
	String url;

	public ImageLoadTask(ImageDownloader cache, ImageView imageView) {
		this.cache=cache;
		imageViewRef=new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		url=urls[0];
		return cache.loadBitmap(url);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if(isCancelled()){
			result=null;
		}
		if(cache.roundCorners){
			result=ImageDownloader.getRoundedBitmap(result,15);
		}
		cache.addBitmapToCache(url,result);
		if(imageViewRef!=null){
			ImageView imageView=imageViewRef.get();
			if((this==ImageDownloader.getLoadTask(imageView))||(cache.mode!=LoadState.CORRECT&&imageView!=null)){
				imageView.setImageBitmap(result);
			}
		}
	}
	
}
