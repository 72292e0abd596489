// Stand-in for com.google.android.gms.analytics.GoogleAnalytics. Nothing is tracked or sent.
// Only the members that unnamed.AnalyticsTracker calls are here.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Logger getLogger() {
		return new Logger();
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
