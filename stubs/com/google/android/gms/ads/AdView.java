// Stand-in for com.google.android.gms.ads.AdView, the banner ad view. The banner is an empty
// view: no ad is requested or shown. Only the members that unnamed.AdBannerFactory calls are here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
