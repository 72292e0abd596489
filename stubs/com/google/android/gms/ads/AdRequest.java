// Stand-in for com.google.android.gms.ads.AdRequest and its Builder, as unnamed.AdBannerFactory
// builds one. The request carries nothing and is never sent.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
