/*
 * Callbacks the ad loader invokes on success, on failure, or once a thumbnail URL is known.
 */
package unnamed;

public interface AdLoadListener
{
	
	void onLoaded();
	
	void onThumbnailReady(String thumbnailUrl);
	
	void onFailed();
	
}
