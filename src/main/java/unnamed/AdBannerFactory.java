/*
 * Builds a smart-sized AdMob banner for the given context, starts loading an ad into it and
 * returns it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBannerFactory {

	private static AdView adView;

	public static AdView createBanner(Context context) {
		// Each call replaces the static reference, so only the latest banner is held here.
		adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		return adView;
	}
}
