/*
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which no registry
 * serves. Push is a host service: register() plays its part and hands a registration id to the
 * app's GCMIntentService, as the push service would. The id and the "registered on server" flag
 * are kept in this library's own preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Every host that runs this stand-in can take pushes. */
	public static void checkDevice(Context context) {
	}

	/** The receiver and service are declared in the app's manifest; nothing to verify here. */
	public static void checkManifest(Context context) {
	}

	/** Hands the device's id (a new one the first time) to the app's GCMIntentService. */
	public static void register(final Context context, String... senderIds) {
		String regId = getRegistrationId(context);
		if (regId.equals("")) {
			regId = "APA91" + UUID.randomUUID().toString().replace("-", "");
			getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
		}
		final Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				GCMBaseIntentService.deliver(context, intent);
			}
		}).start();
	}

	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
