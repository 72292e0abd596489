// Stand-in for com.appnext.appnextsdk.Appnext, the ad SDK's interstitial. No ad is ever loaded
// or shown and nothing is sent: isShown() answers false, so a screen's back key simply finishes.
// Only the members that unnamed.AppnextAds and the unnamed ad glue call are here. The glue's
// static accessors answer what was stored through their setters, "" or false for the ad state,
// and null for the ad's views, handler and runnables: none is built, since no ad is shown, and
// the glue that uses them only runs around a shown ad.
package com.appnext.appnextsdk;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdInfo;
import unnamed.DownloadResultReceiver;
import unnamed.ErrorCallback;
import unnamed.PopupClosedListener;
import unnamed.SuccessCallback;

public class Appnext {

	/** A callback the popup screen hands over; never called, since no popup is shown. */
	public interface PopupCallback {
		void a();
	}

	private final Context context;
	private final List<AdInfo> ads = new ArrayList<AdInfo>();
	private String appId = "";
	private AdInfo ad;
	private int adIndex;
	private String guid = "";
	private DownloadResultReceiver receiver;

	public Appnext(Context context) {
		this.context = context;
	}

	public Appnext(Context context, String type) {
		this(context);
	}

	public void setAppID(String appId) {
		this.appId = appId;
	}

	/** Loads and shows an ad: none here. */
	public void a() {
	}

	public boolean isShown() {
		return false;
	}

	/** Closes the ad: there is none. */
	public void c() {
	}

	public void e() {
	}

	public void f() {
	}

	public void setNoAdsInterface(ErrorCallback callback) {
	}

	public void setAdLoadInterface(SuccessCallback callback) {
	}

	public void setPopupClickedCallback(PopupCallback callback) {
	}

	public void setPopupOpenedInterface(PopupCallback callback) {
	}

	public void setPopupClosedCallback(PopupClosedListener callback) {
	}

	public void setShouldOfferEmail(boolean offer) {
	}

	// ---- static accessors called by the unnamed ad glue ----

	public static Context j(Appnext an) {
		return an.context;
	}

	public static String k(Appnext an) {
		return an.appId;
	}

	public static AdInfo c(Appnext an) {
		return an.ad;
	}

	public static void a(Appnext an, AdInfo ad) {
		an.ad = ad;
	}

	public static List<AdInfo> E(Appnext an) {
		return an.ads;
	}

	public static int D(Appnext an) {
		return an.adIndex;
	}

	public static void a(Appnext an, int index) {
		an.adIndex = index;
	}

	public static String d(Appnext an) {
		return an.guid;
	}

	public static void b(Appnext an, String guid) {
		an.guid = guid;
	}

	public static DownloadResultReceiver u(Appnext an) {
		return an.receiver;
	}

	public static void a(Appnext an, DownloadResultReceiver receiver) {
		an.receiver = receiver;
	}

	public static void a(Appnext an, DownloadService service) {
	}

	public static void a(Appnext an, String packageName) {
	}

	public static void c(Appnext an, String bannerId) {
	}

	public static void c(Appnext an, boolean animating) {
	}

	public static void d(Appnext an, String url) {
	}

	/** Opens a store link: nothing is opened. */
	public static void e(Appnext an, String url) {
	}

	public static void f(Appnext an, String message) {
	}

	public static void F(Appnext an) {
	}

	/** SDK version. */
	public static String g() {
		return "";
	}

	public static String g(Appnext an) {
		return "";
	}

	/** Whether the app holds a permission: not asked. */
	public static boolean g(Appnext an, String permission) {
		return false;
	}

	public static String h(Appnext an) {
		return "";
	}

	public static String i(Appnext an) {
		return "";
	}

	public static String n(Appnext an) {
		return "";
	}

	public static String o(Appnext an) {
		return "";
	}

	/** Whether the download service may be used: never. */
	public static boolean s(Appnext an) {
		return false;
	}

	public static Handler p(Appnext an) {
		return null;
	}

	public static Runnable q(Appnext an) {
		return null;
	}

	public static Runnable r(Appnext an) {
		return null;
	}

	public static ProgressBar t(Appnext an) {
		return null;
	}

	public static ServiceConnection v(Appnext an) {
		return null;
	}

	public static View w(Appnext an) {
		return null;
	}

	public static WebView x(Appnext an) {
		return null;
	}

	public static View B(Appnext an) {
		return null;
	}

	public static View G(Appnext an) {
		return null;
	}

	public static View I(Appnext an) {
		return null;
	}

	public static View J(Appnext an) {
		return null;
	}

	public static Animation L(Appnext an) {
		return null;
	}

	public static Animation M(Appnext an) {
		return null;
	}
}
