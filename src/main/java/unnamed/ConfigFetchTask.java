/*
 * Background task that asks the ad server for one ad configuration for AdLoader's placement,
 * checks it, and stores it in the loader. fetchConfig runs off the main thread and reduces each
 * outcome to a string: empty for success, "package exist" or "json error" for an unusable ad, and
 * "error" for everything else. onConfigResult then runs on the main thread and turns that string
 * into listener and static callbacks, or into a new loadAd call while the retry window is open.
 * The loader's firstLaunch, canRetry, retryHandler and loadTask fields carry state from one run to
 * the next.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigFetchTask extends AsyncTask
{
	ConfigFetchTask(AdLoader owner)
	{
		this.owner = owner;
	}
	
    final AdLoader owner;

    protected String fetchConfig(Void... params)
    {
		//################ INITIALIZATION #############
        
        String urlString = null;
		HttpClient httpClient;
		HttpPost httpPost;
		final String firsttime;
		try
		{
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// 4 seconds to connect and 8 seconds between reads, shorter than the bitmap download
			// limits.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 4000);
			HttpConnectionParams.setSoTimeout(httpParameters, 8000);
	        
			httpClient = new DefaultHttpClient(httpParameters);
			
			if (owner.firstLaunch)
			{
				// The flag is cleared before the request is sent, so a first request that fails
				// still counts as the first.
				owner.firstLaunch = false;
				firsttime = "&firsttime=1";
			}
			else
				firsttime = "&firsttime=0";
		}
		catch (Exception e)
		{
			return "error";
		}
		
		//################ END INITIALIZATION #############
		
		//################ CONNECTION #############
		
		try
		{
			// The placement ID and ad ID go in unencoded, while the device info is already
			// URL-encoded; an invalid URI makes HttpPost throw, which is logged as a placement
			// problem.
			urlString = "https://admin.appnext.com/configuration.aspx?id=" + owner.placementId + "&adsid=" + owner.getAdsId() +"&device=" + owner.getDeviceInfo() + firsttime+"&canSave="+owner.canSave;
			httpPost = new HttpPost(urlString);
		}
		catch (Exception e) // problem with the placement ID
		{
			Log.e("appnext SDK", "problem with the placementID");
			return "error";
		}
		
		try
		{	
			// Cookies from CookieStorage go out with the request and are saved again after the
			// response.
			HttpResponse response = httpClient.execute(httpPost, CookieStorage.initHttpContext(owner.context));
        
	        CookieStorage.saveCookies();
	        String strResponse = EntityUtils.toString(response.getEntity());
	        
	        if (strResponse != null)
	        {		                	
	        	// This exact reply with an empty callback, like an empty body, means no ad is
	        	// available.
	        	if(strResponse.equals("{\"rnd\": {\"cb\":\"\"},}")) {
    			return "error";
    		}else if(strResponse.equals(""))
    		{
    			return "error";
    		}else
        	{
			
			//################ END CONNECTION #############
			
					AdInfo tmpAd = new AdInfo();
					try
					{
						JSONObject jObj = new JSONObject(strResponse);
						// Each ad field comes from the first entry of the ads array; a missing
						// required key throws JSONException and the result is "error".
						tmpAd.blurb = jObj.getJSONArray("ads").getJSONObject(0).getString("blurb");
						tmpAd.thumbnailUrl = jObj.getJSONArray("ads").getJSONObject(0).getString("thumbnail_url");
						if (tmpAd.thumbnailUrl.startsWith("//"))
							tmpAd.thumbnailUrl = "http:" + tmpAd.thumbnailUrl;
						tmpAd.title = jObj.getJSONArray("ads").getJSONObject(0).getString("title");
						tmpAd.caption = jObj.getJSONObject("text").getString("caption");
						tmpAd.playText = jObj.getJSONObject("text").getString("play");
						tmpAd.campaign = jObj.getJSONArray("ads").getJSONObject(0).getString("campaign");
						tmpAd.bannerId = jObj.getJSONArray("ads").getJSONObject(0).getString("id");
						tmpAd.androidPackage = jObj.getJSONArray("ads").getJSONObject(0).getString("androPck");
						tmpAd.androidActivity = jObj.getJSONArray("ads").getJSONObject(0).getString("androAct");
						tmpAd.shouldTerminate = jObj.getBoolean("shouldTerminate");
						// Missing pubapp values are ignored here, while the other optional fields
						// fall back to empty strings or false.
						try {
							tmpAd.bannerPubApp = jObj.getJSONArray("ads").getJSONObject(0).getString("pubapp");
							tmpAd.zonePubApp = jObj.getString("pubapp");			
						} catch (Exception ignored){
						}
						try {
							tmpAd.affLink = jObj.getJSONArray("ads").getJSONObject(0).getString("affLink");
						} catch (Exception ignored) {
							tmpAd.affLink = "";
						}
						try {
							tmpAd.affLink1 = jObj.getJSONArray("ads").getJSONObject(0).getString("affLink1");
						} catch (Exception ignored) {
							tmpAd.affLink1 = "";
						}
						try {
							tmpAd.androidApk = jObj.getJSONArray("ads").getJSONObject(0).getString("androApk");
						} catch (Exception ignored) {
							tmpAd.androidApk = "";
						}
						tmpAd.zoneId = jObj.getString("zoneid");
						tmpAd.callback = jObj.getJSONObject("rnd").getString("cb");
						try {
							tmpAd.useWebView = jObj.getJSONObject("text").getBoolean("webview");
						} catch (Exception ignored) {
							tmpAd.useWebView = false;
						}
						
						// An empty required field gives "json error", which onConfigResult retries
						// instead of treating as a hard failure.
						if (tmpAd.blurb.equals("") 	 				||
							tmpAd.thumbnailUrl.equals("") 	 				||
							tmpAd.caption.equals("")   				||  
							tmpAd.title.equals("")   				||  
							tmpAd.playText.equals("")   				|| 
							tmpAd.campaign.equals("") 	 				|| 
							tmpAd.bannerId.equals("")   				|| 
							tmpAd.androidPackage.equals("")		     		||
							tmpAd.bannerPubApp.equals("")				||
							tmpAd.zonePubApp.equals(""))   
						{
							return "json error";
						}
						
						// An ad for an app that is already installed is rejected in the same
						// retryable way.
						if (owner.isPackageInstalled(tmpAd.androidPackage))
						{	
						  	return "package exist";
						}
						
						boolean unknownSources = false;
						try
						{
							unknownSources = (android.provider.Settings.Secure.getInt(owner.context.getContentResolver(), android.provider.Settings.Secure.INSTALL_NON_MARKET_APPS) == 1);
						}
						catch (Settings.SettingNotFoundException e) {}
						// An APK-only ad (androApk set, no affLink) is usable only when unknown
						// sources are allowed and DownloadService is declared; otherwise it is
						// rejected like an installed package.
						if (!tmpAd.androidApk.equals("") && tmpAd.affLink.equals("") && (!unknownSources || !owner.isDownloadServiceAvailable()))
						{
							
							return "package exist";
						}
						
						// The thumbnail URL is posted to the main thread before the download so a
						// listener can react early; the ad is stored after the download attempt,
						// whether or not it succeeded.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() { if (owner.listener != null)	owner.listener.onThumbnailReady(tmpAd.thumbnailUrl); }
						});
						owner.loadBitmap(tmpAd.thumbnailUrl);
						owner.ad = tmpAd;
					
						return "";
						
					}catch(JSONException e){
						return "error";
					}catch (Exception e) {
				        return "error";
				       					    }
	            
			}
	        }
	        else
	        {
	        	return "error";
	        }
	        
        } catch (Exception e) { 
        	return "error";
        }
        
    }
    
    /**
     * Reached from onPostExecute, so it runs on the main thread after fetchConfig.
     */
    protected void onConfigResult(String result)
    {
    	super.onPostExecute(result);
    	
    	try
    	{
    		if (result != null)
        	{
    			// Both rejection results share the retry path, while "error" below skips retries
    			// entirely.
    			if (result.equals("package exist") || result.equals("json error"))
    			{
    				// Keep reloading for 60 seconds while the ad is unusable, then report failure
    				if (owner.retryHandler == null)
	    			{
	    				// Example: rejections at 0 s and 30 s both refetch, but a rejection at 70
	    				// s, after AdLoaderResetTask closed the window, calls onFailed and re-arms
	    				// canRetry.
	    				if (owner.canRetry)
	    				{
	    					owner.canRetry = false;
    					
	    					owner.retryHandler = new Handler();
	    					owner.retryHandler.postDelayed(owner.retryRunnable, 60000);
    					    		    					
    		    			// The task's status is still RUNNING during onPostExecute, so loadAd
    		    			// would start nothing unless the task is cleared first.
    		    			owner.loadTask.cancel(true);
    		    			owner.loadTask = null;
    					
    						owner.loadAd(owner.placementId);
	    				} else
	    			{
	    					owner.canRetry = true;
	    					if(owner.listener!=null)owner.listener.onFailed();
	    					if(AdLoader.errorCallback!=null)AdLoader.errorCallback.onError();
	    			}
	    			}
	    			else
	    			{
	    				owner.loadTask.cancel(true);
	    		    	owner.loadTask = null;
	    				owner.loadAd(owner.placementId);
	    			}
    				    				    				
    			}
    			else if (result.equals("error"))
    			{
    					// Hard errors report failure at once and leave the retry state as it is.
    					if(owner.listener!=null)owner.listener.onFailed();
    					if(AdLoader.errorCallback!=null)AdLoader.errorCallback.onError();
    				return;
    			}
    			else
    			{	    				
    		    	// Success re-arms the retry allowance for the next run of rejections.
    		    	owner.canRetry = true;
    					if(owner.listener!=null)owner.listener.onLoaded();
    					if(AdLoader.successCallback!=null)AdLoader.successCallback.onSuccess();
    			}
        	}
    		
		} catch (Exception e) {
			// Exceptions from listeners or callbacks are swallowed so they never leave
			// onPostExecute.
			return;
		}
		
	
    }

	@Override
	protected Object doInBackground(Object... params)
	{
		// The raw AsyncTask type parameters are bridged here to the typed fetchConfig and
		// onConfigResult.
		return fetchConfig((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
	    onConfigResult((String)result);
	}
    
}
