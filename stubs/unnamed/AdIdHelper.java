// Stand-in for the ad SDK's advertising-id lookup, which unnamed.AdLoader names without import.
// There is no advertising id: it answers "" and "tracking limited".
package unnamed;

import android.content.Context;

public class AdIdHelper {

	public static String getAdvertisingId(Context context) {
		return "";
	}

	public static boolean isLimitAdTrackingEnabled(Context context) {
		return true;
	}
}
