package unnamed;

class CacheCleanupRunnable implements Runnable {
	
	final ImageDownloader cache;
	
	CacheCleanupRunnable(ImageDownloader cache){
		this.cache=cache;
	}
	
	@Override
	public void run() {
		cache.clearCache();
	}
}
