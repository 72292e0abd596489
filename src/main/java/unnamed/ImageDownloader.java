/*
 * Fetches bitmaps from a URL stream and holds them in a per-instance hard cache and a class-wide
 * soft cache. getLoadTask finds a load in flight through the placeholder drawable of an ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bitmap loader with a hard cache of the last ten bitmaps; older ones move to the soft cache.
 */
class ImageDownloader {
	
	/**
	 * The field is static, so every instance shares it, and clearCache on any one instance empties
	 * it for all of them.
	 */
	static final ConcurrentHashMap<String, SoftReference<Bitmap>> softBitmapCache=new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	
	private final ImageCache hardBitmapCache=new ImageCache(this, 10, 0.75f, true);
	boolean roundCorners;
	LoadState mode=LoadState.CORRECT;
	
	Bitmap loadBitmap(String url) {
		try {
			// Any exception prints its trace and yields null; decodeStream can also return null by
			// itself.
			return BitmapFactory.decodeStream(new URL(url).openStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	void addBitmapToCache(String url, Bitmap bitmap) {
		// Null bitmaps are skipped, so failed loads never enter the cache.
		if(bitmap!=null){
			hardBitmapCache.put(url, bitmap);
		}
	}
	
	void clearCache() {
		hardBitmapCache.clear();
		softBitmapCache.clear();
	}
	
	static ImageLoadTask getLoadTask(ImageView imageView) {
		Drawable drawable=imageView==null?null:imageView.getDrawable();
		return drawable instanceof TaskPlaceholderDrawable?((TaskPlaceholderDrawable)drawable).getTask():null;
	}
	
	static Bitmap getRoundedBitmap(Bitmap bitmap, int pixels) {
		if(bitmap==null){
			return null;
		}
		Bitmap output=Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(output);
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		// The rounded rectangle is drawn first as a mask, and SRC_IN keeps the bitmap only where
		// the mask is opaque. For example, a 100x100 bitmap with pixels 10 loses its corners
		// outside arcs of radius 10.
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
