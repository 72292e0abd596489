package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class ImageCache extends LinkedHashMap<String, Bitmap> {
	
	final ImageLoader2 cache;
	
	ImageCache(ImageLoader2 cache, int initialCapacity, float loadFactor, boolean accessOrder){
		super(initialCapacity, loadFactor, accessOrder);
		this.cache=cache;
	}
	
	// Entries evicted beyond ten are moved to the soft-reference cache.
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		boolean should=size()>10;
		if(should){
			ImageLoader2.softBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
		}
		return should;
	}
}
