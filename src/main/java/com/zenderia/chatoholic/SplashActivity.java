/*
 * Shows the splash layout with the action bar hidden, starts GCM registration and, after 2000 ms,
 * runs SplashNavigator, which receives this activity and can read its session through getSession.
 * The shared context holder gets the application context in onCreate and this activity in
 * onResume.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import unnamed.AppContextHolder;
import unnamed.SessionPrefs;
import unnamed.SplashNavigator;

public class SplashActivity extends ActionBarActivity {
	private static final String TAG = SplashActivity.class.getSimpleName();

	private Context context;
	private SessionPrefs session;
	private String registrationId = "";

	public static SessionPrefs getSession(SplashActivity inst) {
		return inst.session;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		getSupportActionBar().hide();
		AppContextHolder.getInstance().setContext(getApplicationContext());
		this.context = this;

		registerDevice();

		// Created before the delayed post, so the navigator finds it set when it runs.
		this.session = new SessionPrefs(getApplicationContext());
		new Handler().postDelayed(new SplashNavigator(this), 2000L);
	}

	/**
	 * Calls register once unconditionally, runs the device and manifest checks, calls register
	 * again when the stored id is still null or empty, and logs the id read afterwards.
	 */
	public void registerDevice() {
		GCMRegistrar.register(this,
				"YOUR_GCM_SENDER_ID");
		GCMRegistrar.checkDevice(this);

		GCMRegistrar.checkManifest(this);

		this.registrationId = GCMRegistrar.getRegistrationId(this);

		if ((this.registrationId == null)
				|| (this.registrationId.equals(""))) {
			GCMRegistrar
					.register(this,
							"YOUR_GCM_SENDER_ID");

			Log.d(TAG,
					"register(this, CommonUtilities.SENDER_ID)");
		}
		Log.d(TAG,
				"Registed Id : " + GCMRegistrar.getRegistrationId(this.context));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContextHolder.getInstance().setContext(this.context);
	}
}
