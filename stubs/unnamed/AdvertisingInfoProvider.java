// Stand-in for the ad SDK's second advertising-id lookup, which unnamed.AdLoader names without
// import. There is no advertising id: it answers "" and "tracking limited".
package unnamed;

import android.content.Context;

public class AdvertisingInfoProvider {

	public static AdvertisingInfoProvider getInstance(Context context) {
		return new AdvertisingInfoProvider();
	}

	public String getAdvertisingId() {
		return "";
	}

	public boolean isLimitAdTrackingEnabled() {
		return true;
	}
}
