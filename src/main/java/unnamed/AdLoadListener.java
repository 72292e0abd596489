package unnamed;

public interface AdLoadListener
{
	
	void onLoaded();
	
	void onThumbnailReady(String szThumbnail);
	
	void onFailed();
	
}
