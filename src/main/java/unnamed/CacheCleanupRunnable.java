package unnamed;

class CacheCleanupRunnable implements Runnable {
	
	final ImageLoader2 cache;
	
	CacheCleanupRunnable(ImageLoader2 cache){
		this.cache=cache;
	}
	
	@Override
	public void run() {
		cache.clearCache();
	}
}
