/*
 * Reports this device's GCM registration id to the app's push server by posting URL-encoded form
 * data over HTTP, then records the outcome with GCMRegistrar.setRegisteredOnServer. registerDevice
 * retries with exponential backoff and unregisterDevice tries once. Both go through postForm,
 * which turns any status other than 200 into an IOException. The calls block during network I/O
 * and sleeps.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.zenderia.chatoholic.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class GcmServerClient {

	/**
	 * Shared source of random jitter for the first retry delay.
	 */
	private static final Random random = new Random();

	public static void unregisterDevice(final Context context, final String regId) {
		Log.i("CommonUtites", "unregistering device (regId = " + regId + ")");
		final String serverUrl = "http://203.0.113.10/gcm/register.php/unregister";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);

		try {
			GcmServerClient.postForm(serverUrl, params);
			// Reached only when postForm returned normally, meaning the server answered 200.
			GCMRegistrar.setRegisteredOnServer(context, false);
			final String message = context.getString(R.string.server_unregistered);
		} catch (final IOException e) {
			// The server still has the device registered; the failure is
			// not retried.
			final String message = context.getString(R.string.server_unregister_error, e.getMessage());
		}
	}

	/**
	 * Register this account/device pair within the server.
	 */
	public static void registerDevice(final Context context, final String displayname, final String mobileno,
			final String regId) {
		Log.i("CommonUtites", "registering device (regId = " + regId + ")");
		final String serverUrl = "http://203.0.113.10/gcm/register.php";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		params.put("name", displayname);
		// The mobile number is sent under the form key "email".
		params.put("email", mobileno);

		// nextInt(1000) yields 0 to 999, so the first delay is 2000 to 2999 ms.
		long backoff = GcmServerClient.random.nextInt(1000) + 2000;
		// Try up to 5 times, doubling the wait between attempts.
		for (int i = 1; i <= 5; i++) {
			Log.d("CommonUtites", "Attempt #" + i + " to register");
			try {
				GcmServerClient.postForm(serverUrl, params);
				GCMRegistrar.setRegisteredOnServer(context, true);
				final String message = context.getString(R.string.server_registered);
				return;
			} catch (final IOException e) {
				// Retries on any error.
				Log.e("CommonUtites", "Failed to register on attempt " + i + ":" + e);
				// After the fifth failure there is no sleep; the loop ends and the method falls
				// through to the error message.
				if (i == 5) {
					break;
				}
				try {
					Log.d("CommonUtites", "Sleeping for " + backoff + " ms before retry");
					// Example with a first delay of 2500 ms: the waits after failures 1 to 4 are
					// 2500, 5000, 10000 and 20000 ms, about 37.5 s in all.
					Thread.sleep(backoff);
				} catch (final InterruptedException e1) {
					// Interrupted - stop retrying.
					Log.d("CommonUtites", "Thread interrupted: abort remaining retries!");
					// Catching InterruptedException clears the thread's interrupt flag, so it is
					// set again here for callers. The registered-on-server state is left
					// unchanged.
					Thread.currentThread().interrupt();
					return;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
		final String message = context.getString(R.string.server_register_error, 5);
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static void postForm(final String endpoint, final Map<String, String> params) throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (final MalformedURLException e) {
			// A malformed URL is reported as an unchecked exception, not as the IOException that
			// registerDevice retries on.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		final StringBuilder bodyBuilder = new StringBuilder();
		final Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		// build the form body
		while (iterator.hasNext()) {
			final Map.Entry<String, String> param = iterator.next();
			// Keys and values are percent-encoded as UTF-8, and String.valueOf sends a null value
			// as the text "null". For example, name=A B becomes name=A+B. Pair order follows
			// HashMap iteration and is not fixed.
			bodyBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		final String body = bodyBuilder.toString();
		Log.v("CommonUtites", "Posting '" + body + "' to " + url);
		// After URL encoding the body is plain ASCII, so these bytes match the declared UTF-8
		// charset.
		final byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			Log.e("URL", "> " + url);

			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Content-Length is sent up front and the body is not buffered, so the count must
			// equal the bytes written below.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			final OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			final int status = conn.getResponseCode();
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			if (conn != null) {
				// Runs on success and on failure alike, so the connection is released even when an
				// IOException propagates.
				conn.disconnect();
			}
		}
	}
}
