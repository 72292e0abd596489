// Stand-in for com.google.android.gms.ads.AdSize: the one size unnamed.AdBannerFactory names.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
