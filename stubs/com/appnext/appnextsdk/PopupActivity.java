// Stand-in for com.appnext.appnextsdk.PopupActivity, the ad SDK's popup screen. No popup is
// shown: nothing starts this screen, its callbacks are unset (null), and it unpacks nothing.
// Only the members that unnamed.AppnextAdLoadTask, NoAdsHandler and PopupClosedHandler
// call are here.
package com.appnext.appnextsdk;

import android.app.Activity;

import java.io.IOException;

import unnamed.SuccessCallback;

public class PopupActivity extends Activity {

	private Appnext appnext;

	public static Appnext a(PopupActivity activity) {
		return activity.appnext;
	}

	public static void a(PopupActivity activity, Appnext appnext) {
		activity.appnext = appnext;
	}

	/** Unpacks the popup's image archive into a folder: nothing is unpacked. */
	public void a(String zipPath, String folder) throws IOException {
	}

	public static Appnext.PopupCallback a() {
		return null;
	}

	public static Appnext.PopupCallback b() {
		return null;
	}

	public static SuccessCallback c() {
		return null;
	}

	public static Appnext.PopupCallback d() {
		return null;
	}

	public static Appnext.PopupCallback e() {
		return null;
	}

	public static boolean f() {
		return false;
	}
}
