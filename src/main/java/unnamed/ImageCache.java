package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap of bitmaps for ImageDownloader, capped at ten strongly held entries.
 */
class ImageCache extends LinkedHashMap<String, Bitmap> {
	
	final ImageDownloader downloader;
	
	ImageCache(ImageDownloader downloader, int initialCapacity, float loadFactor, boolean accessOrder){
		super(initialCapacity, loadFactor, accessOrder);
		this.downloader=downloader;
	}
	
	// Entries evicted beyond ten are moved to the soft-reference cache.
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		// LinkedHashMap calls this after each insert, so the 11th put pushes out the eldest entry.
		// With accessOrder true, that entry is the least recently used one.
		boolean should=size()>10;
		if(should){
			ImageDownloader.softBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
		}
		return should;
	}
}
