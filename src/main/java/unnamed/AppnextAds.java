/*
 * Keeps one static Appnext interstitial set up with the configured app id, and lets callers ask
 * whether it is showing and close it only then.
 */
package unnamed;

import android.content.Context;

import com.appnext.appnextsdk.Appnext;

public class AppnextAds {

	private static Appnext interstitial;
	private static String appId = "YOUR_APPNEXT_APP_ID";

	public static void initAds(Context context) {

		interstitial = new Appnext(context);
		interstitial.setAppID(appId);
		interstitial.a();
	}

	/**
	 * Returns false before initAds has run, since the field is still null.
	 */
	public static boolean isAdShown() {
		return interstitial != null && interstitial.isShown();
	}

	public static void closeAd() {
		if (interstitial != null && interstitial.isShown()) {
			interstitial.c();
		}
	}
}
