package com.zenderia.chatoholic;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.RequestConfig;
import unnamed.SessionPrefs;
import unnamed.SocialServiceImpl;
import unnamed.UserProfile;

/**
 * Test helper: users and data made on the stand-in server (started for the test JVM by
 * StubServerListener), and a session stored the way the app's login stores it.
 */
final class Backend {
	static final String PASSWORD = "secret1";
	private static int counter;

	/** A user name the server has not seen yet (letters first, at least 6 characters). */
	static synchronized String newName() {
		return "user" + System.nanoTime() % 100000000 + "x" + (++counter);
	}

	static JSONObject api(String name, String... keysAndValues) throws Exception {
		return new JSONObject(post("http://www.chatapi.example/chatholic/api.php/chatholic/" + name, keysAndValues));
	}

	/** Signs a user up with the server and returns the user name. */
	static String signUp(String pushId) throws Exception {
		String name = newName();
		api("signUpUser", "fullname", "Test User", "username", name, "password", PASSWORD, "mobile", "98765432",
				"emailid", name + "@mail.example", "language", "English", "language_key", "en", "gcm_reg_id", pushId);
		return name;
	}

	/** Logs the user in through the app's service and stores the session as the login screen does. */
	static UserProfile logIn(Context context, String name, String pushId) {
		AppContextHolder.getInstance().setContext(context);
		RequestConfig.getInstance().setRegistrationId(pushId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", name);
		map.put("password", PASSWORD);
		if (!SocialServiceImpl.getInstance(context).userLogin(map)) {
			throw new IllegalStateException("login failed for " + name);
		}
		UserProfile user = RequestConfig.getInstance().getLoggedInUser();
		new SessionPrefs(context).saveUser(user);
		return user;
	}

	/** The pushes the server queued for a device, as the push service hands them over. */
	static JSONArray pushes(String pushId) throws Exception {
		return new JSONArray(get("http://www.chatapi.example/gcm/pull.php?regId=" + URLEncoder.encode(pushId, "UTF-8")));
	}

	static String post(String url, String... keysAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return read(connection);
	}

	static String get(String url) throws Exception {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	private static String read(HttpURLConnection connection) throws Exception {
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
