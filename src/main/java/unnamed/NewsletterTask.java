/*
 * Submits a newsletter signup in the background. The form carries the ad's banner and zone ids,
 * the values from Appnext.h, Appnext.n and Appnext.o, a fixed version string, and the device
 * language. The response and any failure are ignored, and the client's connection manager is then
 * shut down.
 */
package unnamed;

import android.os.AsyncTask;

import com.appnext.appnextsdk.Appnext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class NewsletterTask extends AsyncTask<Void, Void, Void> {
	final Appnext appnext;
	AdInfo adInfo;

	public NewsletterTask(Appnext appnext, AdInfo adInfo){
		this.appnext = appnext;
		this.adInfo = adInfo;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sendNewsletter();
	}

	protected Void sendNewsletter() {
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost("https://admin.appnext.com/mobileService.asmx/InsertNewsLetter");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("bId",adInfo.bannerId));
		// The zone id is sent under the key embedid here, not zId as in the click request.
		nameValuePairs.add(new BasicNameValuePair("embedid",adInfo.zoneId));
		nameValuePairs.add(new BasicNameValuePair("dId", Appnext.h(appnext)));
		nameValuePairs.add(new BasicNameValuePair("vId", "15.02.19.android"));
		// Concatenating with "" turns the value into a string; a null reference becomes the text
		// "null".
		nameValuePairs.add(new BasicNameValuePair("email", Appnext.n(appnext)+""));
		nameValuePairs.add(new BasicNameValuePair("name", Appnext.o(appnext)));
		// The default locale's language code, e.g. "en" for English locales.
		nameValuePairs.add(new BasicNameValuePair("lng", Locale.getDefault().getLanguage()));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e1) {}

		try {
			httpclient.execute(httppost);
		} catch (Exception e) {}
		// Runs even after a failed execute, because that exception is caught above.
		httpclient.getConnectionManager().shutdown();
		return null;
	}
}
