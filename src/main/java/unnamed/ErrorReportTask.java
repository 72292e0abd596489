/*
 * Posts an error report in the background. The form carries the title, note, stack trace and
 * details given to the constructor, plus the values from Appnext.g and Appnext.h. Encoding and
 * network failures are ignored, so each task sends at most one attempt and never retries.
 */
package unnamed;

import android.os.AsyncTask;

import com.appnext.appnextsdk.Appnext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class ErrorReportTask extends AsyncTask<Void, Void, Void> {
	/**
	 * These are sent under the form keys y, e, r and g respectively: y for stackTrace, e for
	 * title, r for note, g for details.
	 */
	String stackTrace;
	String title;
	String note;
	String details;
	final Appnext appnext;

	public ErrorReportTask(Appnext appnext, String title, String note, String stackTrace, String details) {
		this.appnext = appnext;
		this.title = title;
		this.note = note;
		this.stackTrace = stackTrace;
		this.details = details;
	}

	@Override
	protected Void doInBackground(Void... args) {
		return sendReport();
	}

	protected Void sendReport() {
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost("https://admin.appnext.com/AdminService.asmx/ery");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("e", title));
		nameValuePairs.add(new BasicNameValuePair("r", note));
		nameValuePairs.add(new BasicNameValuePair("y", stackTrace));
		nameValuePairs.add(new BasicNameValuePair("g", details));
		nameValuePairs.add(new BasicNameValuePair("p", Appnext.g(appnext)));
		nameValuePairs.add(new BasicNameValuePair("d", Appnext.h(appnext)));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e1) {
		}

		try {
			httpclient.execute(httppost);
		} catch (Exception e) {
		}
		// Runs even when execute failed, since that exception is caught above. It releases the
		// connections held by this per-report client.
		httpclient.getConnectionManager().shutdown();
		return null;
	}
}
