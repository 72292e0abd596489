/*
 * Checks that SplashActivity starts no screen at once, then, after two seconds of main-looper
 * time, opens LoginActivity with its username, password and register views visible and finishes
 * itself, and that its push registration sets the onServer flag.
 */
package com.zenderia.chatoholic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	@Test
	public void newInstallGoesFromSplashToTheLoginForm() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(shadowOf(splash).getNextStartedActivity() == null);

		// Robolectric runs posted work only when the looper is idled, so moving its clock two
		// seconds runs work delayed by up to that much.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.username).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.register).getVisibility());

		// the push registration reached the registration server
		SharedPreferences gcm = splash.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
		// Polls at most 100 times, 50 ms apart, about 5 s in all, because the flag may be written
		// after this point.
		for (int i = 0; i < 100 && !gcm.getBoolean("onServer", false); i++) {
			Thread.sleep(50);
		}
		assertTrue(gcm.getBoolean("onServer", false));
	}
}
