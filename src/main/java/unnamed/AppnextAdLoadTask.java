/*
 * Ensures a zip file exists in the activity's private "appnext" directory on a background thread,
 * downloading it once from a fixed URL when absent, then passes its path and a folder under the
 * files directory to activity.a. On the UI thread, a null result finishes the activity. Any other
 * result builds an Appnext object, sets listeners and the app ID from the intent extras on it, and
 * calls its a() method. doInBackground and onPostExecute only delegate to the two named methods.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.PopupActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class AppnextAdLoadTask extends AsyncTask<Void,Void,String> {
	
	final PopupActivity activity;
	
	private AppnextAdLoadTask(PopupActivity activity){
		this.activity=activity;
	}
	
	/**
	 * The second argument is never read; it only gives this public constructor a signature apart
	 * from the private one.
	 */
	public AppnextAdLoadTask(PopupActivity activity, AppnextAdLoadTask ignored){
		this(activity);
	}
	
	protected String downloadAndExtract(Void... parameters){
		File file=new File(activity.getDir("appnext",Context.MODE_PRIVATE),"images2.zip");
		// The download is skipped while the file already exists.
		if(!file.exists()){
			try{
				new File(activity.getFilesDir(),"images2.zip").delete();
				URL u=new URL("http://www.appnext.com/android/images2.zip");
				URLConnection ucon=u.openConnection();
				int length=ucon.getContentLength();
				DataInputStream stream=new DataInputStream(u.openStream());
				byte[] buffer=new byte[length];
				// readFully either fills the whole buffer or throws EOFException, which the
				// IOException branch turns into a null result.
				stream.readFully(buffer);
				stream.close();
				DataOutputStream fos=new DataOutputStream(new FileOutputStream(file));
				fos.write(buffer);
				fos.flush();
				fos.close();
			}
			catch(FileNotFoundException e){
				e.printStackTrace();
				return null;
			}
			catch(IOException e){
				e.printStackTrace();
				return null;
			}
			catch(Exception e){
				// Every download failure returns null, which makes showAppnextAd finish the
				// activity instead of showing an ad.
				return null;
			}
		}
		try{
			activity.a(file.getAbsolutePath(),activity.getFilesDir().getAbsolutePath()+"/appnext/");
		}
		catch(IOException e){
			// Errors from activity.a are only logged, so the method still returns a non-null
			// result.
			e.printStackTrace();
		}
		// Success is signalled by any non-null value; the empty string carries no data.
		return "";
	}
	
	protected void showAppnextAd(String result){
		super.onPostExecute(result);
		if(result==null){
			activity.finish();
			return;
		}
		// The launching intent must carry extras, since they are read here and for "guid" without
		// a null check.
		if(activity.getIntent().getExtras().getBoolean("unity")){
			PopupActivity.a(activity,new Appnext(activity, "unity"));
		}
		else{
			PopupActivity.a(activity,new Appnext(activity));
		}
		PopupActivity.a(activity).setNoAdsInterface(new NoAdsHandler(this));
		PopupActivity.a(activity).setPopupClickedCallback(PopupActivity.b());
		PopupActivity.a(activity).setAdLoadInterface(PopupActivity.c());
		PopupActivity.a(activity).setPopupOpenedInterface(PopupActivity.d());
		PopupActivity.a(activity).setAppID(activity.getIntent().getExtras().getString("guid"));
		PopupActivity.a(activity).a();
		PopupActivity.a(activity).setPopupClosedCallback(new PopupClosedHandler(this));
		PopupActivity.a(activity).setShouldOfferEmail(PopupActivity.f());
	}
	
	@Override
	protected String doInBackground(Void... parameters) {
		return downloadAndExtract(parameters);
	}
	
	@Override
	protected void onPostExecute(String result){
		showAppnextAd(result);
	}
}
