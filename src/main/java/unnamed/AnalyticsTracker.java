/*
 * Lazily creates one shared Google Analytics instance, sends screen-view hits through it and
 * forwards activity start and stop reports to it.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {

	private static GoogleAnalytics analytics;

	public static GoogleAnalytics getAnalytics(Activity context) {
		if (analytics == null) {
			analytics = GoogleAnalytics.getInstance(context);
		}
		return analytics;
	}

	public static void trackScreen(Activity context, String screen) {

		// getAnalytics fills the field itself, so this assignment only repeats what that call
		// already stored.
		if (analytics == null)
			analytics = getAnalytics(context);

		analytics.getLogger().setLogLevel(0);

		// A fresh Tracker is built on every call rather than kept between screens.
		Tracker mTracker = analytics.newTracker(2130837568);
		mTracker.enableAutoActivityTracking(true);

		mTracker.setSampleRate(100D);
		mTracker.setScreenName(screen);
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * analytics must already exist from getAnalytics or trackScreen; otherwise this throws
	 * NullPointerException, and the same holds for reportStart.
	 */
	public static void reportStop(Activity context) {
		analytics.reportActivityStop(context);
	}

	public static void reportStart(Activity context) {
		analytics.reportActivityStart(context);
	}
}
