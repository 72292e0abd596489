/*
 * Reports an ad click to the server in the background, then on the UI thread acts on the reply: it
 * opens the store page or a redirect url, loads a url into the web view from Appnext.x, or starts
 * DownloadService for an APK. sendClick posts the ad's banner and zone fields. It repeats the post
 * once if the reply has no appnext.url, and returns "" on any read failure. handleResult treats ""
 * or a reply without appnext.guid as failure and calls appnext.e(). adInfo.clickInProgress is set
 * before the request and cleared when the result arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.DownloadService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ClickTask extends AsyncTask<Void, Void, String> {
	final Appnext appnext;
	
	private AdInfo adInfo;

	public ClickTask(Appnext appnext, AdInfo adInfo){
		this.appnext = appnext;
		this.adInfo = adInfo;
	}

	@Override
	protected String doInBackground(Void... params) {
		return sendClick();
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	protected String sendClick() {
		Appnext.a(appnext, adInfo.packageName);
		adInfo.clickInProgress = true;
		String resultData = "";
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost("https://admin.appnext.com/AdminService.asmx/SetClickV1");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("bId", adInfo.bannerId));
		nameValuePairs.add(new BasicNameValuePair("zId", adInfo.zoneId));
		nameValuePairs.add(new BasicNameValuePair("bPa", adInfo.bannerParam));
		nameValuePairs.add(new BasicNameValuePair("zPa", adInfo.zoneParam));
		// For API level 21 this reads "android 21 " followed by the manufacturer and the model,
		// separated by a space.
		nameValuePairs.add(new BasicNameValuePair("dType", "android "+ Build.VERSION.SDK_INT +" "+ Build.MANUFACTURER + " "+Build.MODEL));
		nameValuePairs.add(new BasicNameValuePair("vId", "15.02.19.android"));
		nameValuePairs.add(new BasicNameValuePair("dId", Appnext.h(appnext)));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {}
		// If execute throws, response stays null; the toString call below then throws, and the
		// outer catch returns "" instead.
		HttpResponse response = null;
		try {
			response = httpclient.execute(httppost);
		} catch (Exception e) {}
		try {
			resultData = EntityUtils.toString(response.getEntity());
			// The parse only checks that appnext.url exists. A JSONException triggers one repeat
			// post with the same form pairs, and that second reply is returned without being
			// checked.
			try {
				// A response without a click url is sent once more
				new JSONObject(resultData).getJSONObject("appnext").getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
				HttpClient httpclient2 = new DefaultHttpClient(httpParameters);
				HttpPost httppost2 = new HttpPost("https://admin.appnext.com/AdminService.asmx/SetClickV1");
				try {
					httppost2.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				} catch (UnsupportedEncodingException e1) {}
				try {
					response = httpclient2.execute(httppost2);
				} catch (Exception e2) {}
				resultData = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception ex) {
			resultData = "";
		}
		return resultData;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		try {
		adInfo.clickInProgress = false;
		// Clears the callback from Appnext.q that is pending on the handler from Appnext.p,
		// whatever the outcome. On success, the callback from Appnext.r is posted 15 seconds
		// later.
		Appnext.p(appnext).removeCallbacks(Appnext.q(appnext));
		if (result.equals("")) {
			appnext.e();
		} else {
			// A non-empty reply first starts ViewReporter, then requires appnext.guid. If guid is
			// missing, appnext.e() is called and nothing is opened.
			new ViewReporter(appnext, adInfo).execute(new Void[0]);
			try {
				Appnext.b(appnext, new JSONObject(result).getJSONObject(
						"appnext").getString("guid"));
				Appnext.c(appnext, adInfo.bannerId);
				Appnext.p(appnext).postDelayed(Appnext.r(appnext), 15000L);
			} catch (JSONException e) {
				appnext.e();
				return;
			}
			// True only when INSTALL_NON_MARKET_APPS equals 1; a missing setting counts as false.
			boolean unknownSources = false;
			try {
				unknownSources = (Settings.Secure.getInt(Appnext.j(appnext)
						.getContentResolver(),
						Settings.Secure.INSTALL_NON_MARKET_APPS) == 1);
			} catch (Settings.SettingNotFoundException e) {
				unknownSources = false;
			}
			// A direct APK download needs a non-empty apkUrl, unknown sources allowed, and
			// Appnext.s true. Otherwise the service is started with isApk "0", and the reply
			// decides where to navigate.
			if (!adInfo.apkUrl.equals("") && unknownSources && Appnext.s(appnext)) {
				try {
					adInfo.clickUrl = new JSONObject(result).getJSONObject(
							"appnext").getString("url");
				} catch (JSONException e) {
					appnext.e();
					return;
				}
				Appnext.t(appnext).setVisibility(View.VISIBLE);
				Intent it = new Intent(Appnext.j(appnext), DownloadService.class);
				it.putExtra("url", adInfo.apkUrl);
				// DownloadResultReceiver rebuilds this same files-dir path,
				// files/appnext/<package>.apk, to find the finished file, so both must change
				// together.
				it.putExtra(
						"location",
						Appnext.j(appnext).getFilesDir().getAbsolutePath() + "/appnext/"
								+ adInfo.packageName + ".apk");
				it.putExtra("package", adInfo.packageName);
				it.putExtra("guid", Appnext.d(appnext));
				it.putExtra("isApk", "1");
				// One receiver is created lazily and reused for later downloads.
				if (Appnext.u(appnext) == null)
					Appnext.a(appnext, new DownloadResultReceiver(appnext, new Handler()));
				it.putExtra("receiver", Appnext.u(appnext));
				// The same intent is used both to bind and to start the service.
				Appnext.j(appnext).bindService(it, Appnext.v(appnext),
						Context.BIND_AUTO_CREATE);
				Appnext.j(appnext).startService(it);
			} else {
				Intent it = new Intent(Appnext.j(appnext), DownloadService.class);
				it.putExtra("package", adInfo.packageName);
				it.putExtra("guid", Appnext.d(appnext));
				it.putExtra("isApk", "0");
				if (Appnext.u(appnext) == null)
					Appnext.a(appnext, new DownloadResultReceiver(appnext, new Handler()));
				it.putExtra("receiver", Appnext.u(appnext));
				it.putExtra("added_info", 8348);
				Appnext.j(appnext).bindService(it, Appnext.v(appnext),
						Context.BIND_AUTO_CREATE);
				Appnext.j(appnext).startService(it);
				// An empty clickTarget opens the market details page, passing the whole server
				// reply as utm_content in the referrer.
				if (adInfo.clickTarget.equals("")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
							+ "details?id=" + adInfo.packageName
							+ "&referrer=utm_source%3Dappnext%26utm_campaign%3Dappnext%26utm_content%3D" + result));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Appnext.j(appnext).startActivity(intent);
				} else {
					String redirectUrl = "";
					try {
						redirectUrl = new JSONObject(result).getJSONObject(
								"appnext").getString("url");
					} catch (JSONException e1) {
						appnext.e();
						return;
					}
					if (redirectUrl.equals("")) {
						appnext.e();
						return;
					}
					// With openInApp, market urls go to Appnext.e. Urls ending in .apk are
					// downloaded through the service when allowed, or else opened externally. Any
					// other url loads in the web view. Without openInApp, the url is opened with
					// ACTION_VIEW.
					if (adInfo.openInApp) {
						Appnext.d(appnext, redirectUrl);
						if (redirectUrl.startsWith("market://")) {
							Appnext.e(appnext, redirectUrl);
						} else {
							if (redirectUrl.endsWith(".apk")) {
								if (unknownSources && Appnext.s(appnext)) {
									appnext.f();
									Appnext.t(appnext).setVisibility(View.VISIBLE);
									Intent it3 = new Intent(Appnext.j(appnext),
											DownloadService.class);
									it3.putExtra("url", redirectUrl);
									it3.putExtra("location", Appnext.j(appnext)
											.getFilesDir().getAbsolutePath()
											+ "/appnext/"
											+ adInfo.packageName
											+ ".apk");
									it3.putExtra("package", adInfo.packageName);
									it3.putExtra("isApk", "1");
									if (Appnext.u(appnext) == null)
										Appnext.a(appnext, new DownloadResultReceiver(appnext, 
												new Handler()));
									it3.putExtra("receiver", Appnext.u(appnext));
									it3.putExtra("added_info", 8349);
									Appnext.j(appnext).bindService(it3, Appnext.v(appnext),
											Context.BIND_AUTO_CREATE);
									Appnext.j(appnext).startService(it3);
								} else {
									appnext.e();
									Intent it2 = new Intent(Intent.ACTION_VIEW,
											Uri.parse(redirectUrl));
									it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Appnext.j(appnext).startActivity(it2);
								}
								// The APK branch hides the view from Appnext.w and returns early,
								// skipping the appnext.e() call at the end of this branch.
								Appnext.w(appnext).setVisibility(View.GONE);
								return;
							} else {
								Appnext.x(appnext).loadUrl(redirectUrl);
							}
						}
					} else {
						Intent it2 = new Intent(Intent.ACTION_VIEW,
								Uri.parse(redirectUrl));
						it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Appnext.j(appnext).startActivity(it2);
					}
				}
				// Reached after every non-APK path in this branch, including after loading the web
				// view.
				appnext.e();
			}
		}
		} catch (Exception e) {
			// Any unexpected exception, such as a NullPointerException from a null result, also
			// ends in appnext.e().
			appnext.e();
		}
	}
}
