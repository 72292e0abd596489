// Stand-in for com.google.android.gms.analytics.Logger, as GoogleAnalytics.getLogger() returns
// it to unnamed.AnalyticsTracker. It logs nothing.
package com.google.android.gms.analytics;

public class Logger {

	public void setLogLevel(int level) {
	}
}
