/*
 * Holds at most one process-wide wake lock, which wakes the screen and keeps it fully on.
 * Acquiring again releases the previous lock first, and releasing clears the field, so a repeated
 * release does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockManager {

	private static PowerManager.WakeLock wakeLock = null;

	public static void releaseWakeLock() {

		if (wakeLock != null) {

			wakeLock.release();

		}

		wakeLock = null;

	}

	@SuppressLint("Wakelock")
	public static void acquireWakeLock(Context context) {

		if (wakeLock != null) {

			wakeLock.release();

		}

		PowerManager pm = (PowerManager) context

		.getSystemService(Context.POWER_SERVICE);

		wakeLock = pm.newWakeLock(

		PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP

		| PowerManager.ON_AFTER_RELEASE, "WakeLock");

		wakeLock.acquire();

	}

}
