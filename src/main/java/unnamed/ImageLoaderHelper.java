package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenderia.chatoholic.R;

/**
 * 
 * Helper class to load the display image
 * 
 *
 */
public class ImageLoaderHelper {
	
	private static ImageLoader imageLoader;
	private static Context context;
	private DisplayImageOptions displayOptions;
	public static ImageLoaderHelper instance = null;
	
	
	public ImageLoaderHelper(){
		System.out.println("Object Created"+context);
		
		 // Avatars show the user drawable while loading or for an empty URI, are cached in memory
		 // and on disc, and are drawn with a corner radius of 65.
		 displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.user)
		.showImageForEmptyUri(R.drawable.user)
		.cacheInMemory()
		.displayer(new RoundedBitmapDisplayer(65))
		.cacheOnDisc()
		.build();
		
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * The constructor assigns the static imageLoader, so it must run before init. Later calls only
	 * replace the stored context, which displayImage uses if the loader needs initializing again.
	 */
	public static ImageLoaderHelper getInstance(Context context){
		
		if(instance==null){
			
			instance = new ImageLoaderHelper();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			
		}
		ImageLoaderHelper.context = context;
		return instance;
	}
	
	/**
	 * To clear all the cache used for images
	 */
	public void clearCache(){
		
		//Clear all the cache used
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
	}
	
	
	/**
	 * Used to display image from url
	 * @param url
	 * @param progressBar
	 * @param imageView
	 */
	public void displayImage(String url, ProgressBar progressBar, ImageView imageView){
		
		//Initialize the imageLoader if needed
		if(!imageLoader.isInited()){
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
        imageLoader.displayImage(url, imageView, displayOptions, new ImageProgressListener(this,progressBar));
	}

}
