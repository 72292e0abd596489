package unnamed;

/**
 * Empties the owning ImageDownloader's cache each time it runs.
 */
class CacheCleanupRunnable implements Runnable {
	
	final ImageDownloader downloader;
	
	CacheCleanupRunnable(ImageDownloader downloader){
		this.downloader=downloader;
	}
	
	@Override
	public void run() {
		downloader.clearCache();
	}
}
