/*
 * Reports in the background which Android permissions the host app holds. The form also carries
 * the value from Appnext.k, the app's versionCode, the value from Appnext.g(), and the Appnext.s
 * flag. Each boolean is sent as "1" or "0", and each per field is "1" when Appnext.g(appnext,
 * name) returns true for that permission string. Any failure, including one while looking up
 * package info, ends the task silently. No report is sent unless the form is fully built.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.appnext.appnextsdk.Appnext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class PermissionTask extends AsyncTask<String, Void, Void> {	
	final Appnext appnext;
	
	private PermissionTask(Appnext appnext) {
		this.appnext = appnext;
	}

	// Accessible constructor; the second argument is ignored
	public PermissionTask(Appnext appnext, PermissionTask ignored) {
		this(appnext);
	}

	@Override
	protected Void doInBackground(String... params) {
		return sendPermissions(params);
	}

	protected Void sendPermissions(String[] data) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://admin.appnext.com/mobileservice.asmx/SetAppPermission");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("appId", Appnext.k(appnext)));
			// Looks up the host app's own package with no extra flags. A NameNotFoundException is
			// caught by the outer catch, so the post is skipped.
			PackageInfo pi = Appnext.j(appnext).getPackageManager().getPackageInfo(
					Appnext.j(appnext).getPackageName(), 0);
			// Prefixing "" makes the number a string, e.g. versionCode 7 becomes "7".
			nameValuePairs.add(new BasicNameValuePair("appVer", "" + pi.versionCode));
			nameValuePairs.add(new BasicNameValuePair("sdkVer", Appnext.g()));
			nameValuePairs.add(new BasicNameValuePair("service", Appnext.s(appnext) ? "1" : "0"));
			nameValuePairs.add(new BasicNameValuePair("per1", Appnext.g(appnext,
					"android.permission.INTERNET") ? "1" : "0"));
			nameValuePairs.add(new BasicNameValuePair("per2", Appnext.g(appnext,
					"android.permission.READ_PHONE_STATE") ? "1" : "0"));
			nameValuePairs.add(new BasicNameValuePair("per3", Appnext.g(appnext,
					"android.permission.ACCESS_WIFI_STATE") ? "1" : "0"));
			nameValuePairs.add(new BasicNameValuePair("per4", Appnext.g(appnext,
					"android.permission.GET_ACCOUNTS") ? "1" : "0"));
			nameValuePairs.add(new BasicNameValuePair("per5", Appnext.g(appnext,
					"") ? "1" : "0"));
			nameValuePairs.add(new BasicNameValuePair("per6", Appnext.g(appnext,
					"") ? "1" : "0"));
			nameValuePairs.add(new BasicNameValuePair("per7", Appnext.g(appnext,
					"") ? "1" : "0"));
			nameValuePairs.add(new BasicNameValuePair("per8", Appnext.g(appnext,
					"") ? "1" : "0"));
			try {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e1) {}

			try {
				// The response is ignored; a failed post leaves nothing to report back to the
				// caller.
				httpclient.execute(httppost);
			} catch (Exception e) {}
		} catch (Exception e) {}
		return null;
	}
}
