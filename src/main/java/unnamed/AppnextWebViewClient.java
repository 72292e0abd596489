package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.DownloadService;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

//--------------------------- BEGIN WEBVIEW CLIENT ---------------------------//

public class AppnextWebViewClient extends WebViewClient
{
	final Appnext appnext;
	
	//--------------------------- BEGIN AppnextWebViewClient ---------------------------//
	public AppnextWebViewClient(Appnext an)
	{
		appnext = an;
	}

	/**
	 * Returns null when the name resolves outside the folder or canonicalisation fails; otherwise,
	 * for example, package p.q gives filesDir/appnext/p.q.apk.
	 */
	private static String apkLocation(Context context, String packageName)
	{
		try
		{
			File base = new File(context.getFilesDir(), "appnext");
			File file = new File(base, packageName + ".apk");
			// Comparing canonical paths with a trailing separator rejects names whose ".." or
			// slashes lead out of the folder.
			if (!file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator))
				return null;
			return context.getFilesDir().getAbsolutePath() + "/appnext/" + packageName + ".apk";
		}
		catch (IOException e)
		{
			return null;
		}
	}

		
	//--------------------------- END AppnextWebViewClient ---------------------------//
		
	@Override    
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false leaves a null URL to the WebView's default handling.
        if (url == null)
        {
        	return false;
        }
        
        Appnext.d(appnext, url);
        
        if (url.startsWith("https://play.google.com/store/apps/")){
    		url = url.replace("https://play.google.com/store/apps/", "market://");
    	}
    	// Store links hide the web view and go to the Appnext instance; returning true stops the
    	// view from loading them.
    	if (url.startsWith("market://"))
    	{
    		Appnext.e(appnext, url);
    		Appnext.w(appnext).setVisibility(View.GONE);
    		appnext.e();
    		return true;
    	}
    	
    	if (url.equals("appnext://close"))
    	{
    		Appnext.w(appnext).setVisibility(View.GONE);
    	}
    	else if (url.startsWith("appnext"))
    	{
    		// The text after the scheme prefix is parsed as JSON; malformed JSON leaves json null
    		// and the link does nothing.
    		url = url.substring("appnext://".length());
        	JSONObject  json = null;
        	
        	try { 
               json = new JSONObject(url); 
            } catch(Exception e) {}
        	if (json != null){
        		try{
        			// When urlType is true, urlApp is downloaded in the background; when it is
        			// false, the zone and banner IDs go to NewsletterTask, but only if Appnext.n
        			// returns a non-empty string.
        			if (json.getBoolean("urlType")){
                		String location = apkLocation(Appnext.j(appnext), json.getString("androidPackage"));
                		// A package name that fails the path check ends handling without a
                		// download.
                		if (location == null)
                			return true;
                		Intent intent = new Intent(Appnext.j(appnext), DownloadService.class);
                		intent.putExtra("url", json.getString("urlApp"));
                		intent.putExtra("location", location);
                		intent.putExtra("package", json.getString("androidPackage"));      		
                		intent.putExtra("guid", "");
                		intent.putExtra("isApk", "1");
                		intent.putExtra("zone",json.getString("zoneId"));
                		// The receiver is created once and reused by later downloads.
                		if (Appnext.u(appnext) == null)
                			Appnext.a(appnext, new DownloadResultReceiver(appnext, new Handler()));
            		
                		intent.putExtra("receiver", Appnext.u(appnext));
                		// Binding lets AppnextServiceConnection pass the service to the Appnext
                		// instance, and startService runs the download with these extras.
                		Appnext.j(appnext).bindService(intent, Appnext.v(appnext),Context.BIND_AUTO_CREATE);
                		Appnext.j(appnext).startService(intent);
            			
            		
                	}else if(!Appnext.n(appnext).equals("")){
                		AdInfo inf = new AdInfo();
                		inf.zoneId=json.getString("zoneId");           		
                		inf.bannerId=json.getString("bannerId");          		
                		inf.bannerPubApp = json.getString("bPa");
                		inf.zonePubApp = json.getString("zPa");
                		new NewsletterTask(appnext, inf).execute();
                	}
        		}catch (Exception e) {};
        		
        	}    		
    	}	
    	else
    	{
    		// A direct .apk link is downloaded in the background only when unknown sources are
    		// allowed, Appnext.s is true and the path is valid; otherwise the system opens it.
    		if (url.endsWith(".apk"))
	        {
	        	boolean unknownSources = false;
	        	try
	        	{
	           		// A missing setting leaves unknownSources false, which selects the system
	           		// hand-off.
	           		unknownSources = (android.provider.Settings.Secure.getInt(Appnext.j(appnext).getContentResolver(), android.provider.Settings.Secure.INSTALL_NON_MARKET_APPS) == 1);
	        	}
	        	catch (Settings.SettingNotFoundException e) {}
	        	String location = apkLocation(Appnext.j(appnext), Appnext.c(appnext).androidPackage);
	        	if (unknownSources && Appnext.s(appnext) && location != null)
	        	{
	        		appnext.f();
	        		
	        		Appnext.t(appnext).setVisibility(View.VISIBLE);
	        		
	        		Intent intent = new Intent(Appnext.j(appnext), DownloadService.class);
	        		intent.putExtra("url", url);
	        		intent.putExtra("location", location);
	        		intent.putExtra("package", Appnext.c(appnext).androidPackage);      		
	        		intent.putExtra("isApk", "1");
	        		if (Appnext.u(appnext) == null)
	        			Appnext.a(appnext, new DownloadResultReceiver(appnext, new Handler()));
	    		
	        		intent.putExtra("receiver", Appnext.u(appnext));
	        		intent.putExtra("added_info", 8349);
	        		Appnext.j(appnext).bindService(intent, Appnext.v(appnext),Context.BIND_AUTO_CREATE);
	        		Appnext.j(appnext).startService(intent);
	        	}
	        	else
	        	{
	        		appnext.e();
	        		
	        		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    			// NEW_TASK lets this start an activity even when the Context is not an
	    			// Activity.
	    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			Appnext.j(appnext).startActivity(intent);
	    			
	        	}
	        	
	        	// The web view is hidden in both .apk cases.
	        	Appnext.w(appnext).setVisibility(View.GONE);
	        	
	        }
        	view.loadUrl(url);   
    	}
    	
    	// Every handled case returns true, so the WebView never loads the original URL by itself;
    	// only the explicit loadUrl above loads content.
    	return true;
	}
}
