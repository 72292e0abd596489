/*
 * Shows the logout screen, and closes it at once when the session preferences report that no user
 * is logged in. On each resume it records itself in AppContextHolder.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import unnamed.AppContextHolder;
import unnamed.SessionPrefs;

public class LogoutActivity extends ActionBarActivity {
	
	private Context context;
	private SessionPrefs preferences;
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_screen);
		context = LogoutActivity.this;
		preferences = new SessionPrefs(context);
		if (!preferences.isLoggedIn()) {
			// finish in onCreate ends the activity without it reaching onResume.
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppContextHolder.getInstance().setContext(context);
		
	}
}
