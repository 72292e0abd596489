// Stand-in for com.google.android.gms.analytics.HitBuilders, with the one builder that
// unnamed.AnalyticsTracker uses. The hit it builds is empty.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {

		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
