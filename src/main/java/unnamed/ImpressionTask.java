/*
 * Sends an impression for the current ad to a url formed from Appnext.i, lg.php and query
 * parameters, using an HTTP context from CookieStorage. impressionSent is set before the request,
 * so it stays true even if the post fails. Failures of the post itself are ignored; failures while
 * preparing it are sent through ErrorReportTask as "crash: Impression".
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;

import com.appnext.appnextsdk.Appnext;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class ImpressionTask extends AsyncTask<Void, Void, Void> {
	final Appnext appnext;
	
	private ImpressionTask(Appnext appnext) {
		this.appnext = appnext;
	}

	// Accessible constructor; the second argument is ignored
	public ImpressionTask(Appnext appnext, ImpressionTask ignored) {
		this(appnext);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sendImpression();
	}

	protected Void sendImpression() {
		try {
			Appnext.c(appnext).impressionSent = true;
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			// Values are inserted as-is; e.g. zone 12, banner 34 and campaign 5 give
			// lg.php?zoneid=12&bannerid=34&campaignid=5 followed by &dId and &ver.
			HttpPost httppost = new HttpPost(Appnext.i(appnext)+"lg.php?zoneid="
					+ Appnext.c(appnext).zoneId + "&bannerid=" + Appnext.c(appnext).bannerId + "&campaignid="
					+ Appnext.c(appnext).campaignId + "&dId=" + Appnext.h(appnext) + "&ver=" + Appnext.g(appnext));
			try {
				httpclient.execute(httppost, CookieStorage.initHttpContext(Appnext.j(appnext)));
				// Cookies are saved only when execute returns without throwing.
				CookieStorage.saveCookies();
			} catch (Exception e) {}
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String stackTrace = sw.toString();
			pw.close();
			// From API 11, the report runs on the thread pool rather than the default serial
			// queue.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				new ErrorReportTask(appnext, "crash: Impression", "", stackTrace, "")
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new ErrorReportTask(appnext, "crash: Impression", "", stackTrace, "")
						.execute();
		}
		return null;
	}
}
