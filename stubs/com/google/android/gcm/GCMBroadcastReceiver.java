/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver (com.google.android.gcm), which no
 * registry serves. It hands each push intent straight to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		GCMBaseIntentService.deliver(context, intent);
	}
}
