/*
 * Process-wide singleton that holds the current ad, starts a ConfigFetchTask to fetch one, and
 * supplies that task with device details, the advertising ID and installed-package checks.
 * ConfigFetchTask writes the parsed ad into the ad field, clears firstLaunch, and drives retries
 * through retryHandler, canRetry and loadTask; AdLoaderResetTask closes the retry window.
 * Thumbnails are downloaded over HTTP into an in-memory cache keyed by URL, which only grows until
 * clearBitmapCache is called. loadAd does nothing while an ad is held, so clearAd must come first
 * to fetch a fresh one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.appnext.appnextsdk.DownloadService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressLint("NewApi")
public class AdLoader
{
	//#################### FIELDS ######################
	static ErrorCallback errorCallback = null;
	static SuccessCallback successCallback = null;
	
	Context context;
		
	/**
	 * Set only by a successful ConfigFetchTask; while it is non-null, loadAd starts nothing.
	 */
	AdInfo ad;
	AdLoadListener listener;
	/**
	 * Cleared by the first config request, so only that request sends firsttime=1.
	 */
	boolean firstLaunch = true;
	String placementId = null;
		
	/**
	 * Non-null while the 60-second retry window is open; AdLoaderResetTask sets it back to null
	 * when the window ends.
	 */
	Handler retryHandler = null;
	/**
	 * Allows one retry window per run of rejected ads; ConfigFetchTask sets it back to true after
	 * a success or after reporting failure.
	 */
	boolean canRetry = true;
	ConfigFetchTask loadTask = null;
	private String adsId = null;
	/**
	 * Sent with each config request; false when limit-ad-tracking is on.
	 */
	boolean canSave = false;
	
	Runnable retryRunnable = new AdLoaderResetTask(this);
	
	//######## BEGIN SINGLETON PATTERN #############
	private static AdLoader instance;
	
	/**
	 * Raw map from URL string to Bitmap with no eviction.
	 */
	private HashMap bitmapCache;
	
	// when you've set the context, use AdLoader.getInstance() to get the only instance
	private AdLoader(Context context)
	{
		this.context = context;
		
		this.bitmapCache = new HashMap();
	}
	
	public static AdLoader getInstance(Context context)
	{
		// Only the first call's context is kept; contexts passed later are ignored.
		if (instance == null)
		{
			instance = new AdLoader(context);
		}
		
		return instance;
	}
	//######## END SINGLETON PATTERN #############
	    
    final boolean isPackageInstalled(String packagename)
    {
        PackageManager pm = context.getPackageManager();
        
        boolean appInstalled;
        try
        {
            // The lookup throws NameNotFoundException for a package that is not installed, which
            // is how absence is detected.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            appInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            appInstalled = false;
        }
        
        return appInstalled;
    }
	
	final String getAdsId()
	{	
		// The ID is looked up again whenever it is missing or an earlier lookup failed, so the
		// failure sentinel is retried on the next request.
		if (adsId == null || adsId.equals("GooglePlayConnectionFailed"))
		{
			adsId = AdIdHelper.getAdvertisingId(context);
			canSave =  AdIdHelper.isLimitAdTrackingEnabled(context)?false:true;
			// An empty result from AdIdHelper falls back to AdvertisingInfoProvider; if that
			// throws, the sentinel string is stored instead.
			if (adsId.equals("")) {
				try {
					adsId = AdvertisingInfoProvider.getInstance(context).getAdvertisingId();
					canSave =!AdvertisingInfoProvider.getInstance(context).isLimitAdTrackingEnabled()?true:false;
				} catch (Exception ignored) {
					ignored.printStackTrace();
					adsId = "GooglePlayConnectionFailed";
				}
			}
		}
		return adsId;
    }
	
	final String getDeviceInfo()
	{
		String device;
	    try
	    {
	    	// Example: SDK level 19 with maker X and model Y gives "android 19 X Y", URL-encoded
	    	// so the spaces become "+".
	    	device = URLEncoder.encode("android " + Build.VERSION.SDK_INT + " " + Build.MANUFACTURER + " " + Build.MODEL, "UTF-8");
	    }
	    catch (UnsupportedEncodingException e)
	    {
	    	e.printStackTrace();
	        // UTF-8 is always supported by Java, so this fallback is not reached in practice.
	        device = "android";
	    }
	    
	    return device;
	}
	
	final boolean isDownloadServiceAvailable()
	{
		Intent intent = new Intent(context, DownloadService.class);
  		// True when a service matches the explicit DownloadService component, meaning the app
  		// declares that service.
  		List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
  		if (list.size()>0)
  			return true;
  		return false;   	
	}
	
	public void clearAd() {
		ad = null;
	}
	public void loadAd(String placementId)
	{
		this.placementId = placementId;
	    // A fetch starts only when no ad is held and the previous task is not running; the
	    // placement ID is stored either way and read later by the task.
	    if(ad==null && (loadTask==null || loadTask.getStatus()!=AsyncTask.Status.RUNNING)) {

	        // A pending or finished old task is cancelled and dropped before the new one replaces
	        // it.
	        if(loadTask!=null){
	    		loadTask.cancel(true);
	    		loadTask=null;
	    	}
	        // loadTask is the ConfigFetchTask
	        loadTask = new ConfigFetchTask(this);
	        // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
	        // keeps this fetch from queuing behind other tasks.
	        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	        } else {
	            loadTask.execute(new Void[0]);
	        }
	    }
	}
	
	public void setListener(AdLoadListener listener)
	{
	    this.listener = listener;
	}
	
	public AdInfo getAd()
	{
		return ad;
	}

	public Bitmap loadBitmap(String url)
	{
		Bitmap b = null;
		
		// A cache hit returns without any network access.
		if (bitmapCache.containsKey(url))
		{
			b = (Bitmap) bitmapCache.get(url);
		} else
		{
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// 10 seconds to connect and 15 seconds between reads.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 15000);
			
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			
			HttpGet httpGet = null;
			
			try
			{
				httpGet = new HttpGet(url.trim());
				
				HttpResponse response = httpClient.execute(httpGet);
		        
		        // Any status other than 200 returns null and caches nothing.
		        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
		        {
		        	return b;
		        }
		        
		        HttpEntity entity = response.getEntity();
		        InputStream is = null;
		        
		        if (entity != null)
		        {
		            try
		            {
		            	is = entity.getContent();
		            	// decodeStream returns null for data it cannot decode, which leaves the
		            	// cache untouched.
		            	b = BitmapFactory.decodeStream(new FullySkippingInputStream(is));
		            } finally
		            {
		              if (is != null)
		              {
		                is.close();
		              }
		              entity.consumeContent();
		            }
		        }
				
			} catch (IOException e) {
				// Every failure aborts the request and yields null without reporting the error.
				if(httpGet!=null)httpGet.abort();
			} catch (IllegalStateException e) {
				if(httpGet!=null)httpGet.abort();
			} catch (Exception e)
			{
				if(httpGet!=null)httpGet.abort();
			} finally
			{
				// A new client is built for each download, so its connection manager is shut down
				// every time.
				httpClient.getConnectionManager().shutdown();
			}
			
			// Only successful decodes are cached, so a failed URL is fetched again on the next
			// call.
			if (b != null) {bitmapCache.put(url, b);}
		}
		return b;
	}
	
	public void clearBitmapCache()
	{
		if (bitmapCache != null) bitmapCache.clear();
	}
	
	public boolean isBitmapCached(String url)
	{
		// Keys are the untrimmed URL strings, even though the request itself used the trimmed URL.
		return bitmapCache.containsKey(url);
	}
}
