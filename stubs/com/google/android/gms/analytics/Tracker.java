// Stand-in for com.google.android.gms.analytics.Tracker. A hit is dropped. Only the members
// that unnamed.AnalyticsTracker calls are here.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	Tracker() {
	}

	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void setSampleRate(double sampleRate) {
	}

	public void setScreenName(String screenName) {
	}

	/** Drops the hit. */
	public void send(Map<String, String> hit) {
	}
}
