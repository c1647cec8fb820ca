/*
 * Checks the launch path and the main screen's three buttons. The splash animates its logo and
 * waits until 3500 ms after its onCreate. It then starts MainActivity, either after showing an
 * interstitial or at once when none loaded or one could not show. Time is moved by idling the main
 * looper up to an absolute uptime. The number of entries under the "Ads" log tag tells whether an
 * interstitial was shown.
 */
package com.telvador.koipond.fishwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Before and after the splash's onCreate, which sets its timer; showing it lets time pass too. */
	private long start, created;

	/**
	 * Idles for the gap between now and the target, so callers pass absolute uptimes such as
	 * created + 3500.
	 */
	private static void waitUntil(long time) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time - SystemClock.uptimeMillis()));
	}

	private SplashActivity startSplash() {
		start = SystemClock.uptimeMillis();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
		created = SystemClock.uptimeMillis();
		return splash.start().postCreate(null).resume().visible().get();
	}

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void splashBlinksThenShowsTheLoadedInterstitialAndOpensMainOnItsDismissal() {
		SplashActivity splash = startSplash();
		assertNotNull(splash.findViewById(R.id.logo).getAnimation());
		// The timer was set no earlier than start, so at start + 3499 it cannot have fired and
		// nothing has started.
		waitUntil(start + 3499);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// created + 3500 is the latest moment the timer can fire, so by now it surely has.
		waitUntil(created + 3500);
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		assertEquals(MainActivity.class.getName(), started(splash));
		// Main has started while the splash is still open; by created + 5500 the splash must be
		// finishing.
		assertFalse(splash.isFinishing());
		waitUntil(created + 5500);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashOpensMainAtOnceWhenNoInterstitialHasLoaded() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removes the active network so that, as this test expects, no interstitial has loaded
		// when the timer fires.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SplashActivity splash = startSplash();

		waitUntil(created + 3500);
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
		assertEquals(MainActivity.class.getName(), started(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashOpensMainWhenTheLoadedInterstitialFailsToShow() {
		SplashActivity splash = startSplash();
		// A non-interactive screen is the condition under which the loaded interstitial fails to
		// show here, so no "Ads" entry appears.
		shadowOf((PowerManager) splash.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);

		waitUntil(created + 3500);
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
		assertEquals(MainActivity.class.getName(), started(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenLeadsToWallpaperSettingsAndMoreApps() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(main, R.id.set_wallpaper);
		assertEquals(StartWallpaperPreviewActivity.class.getName(), started(main));
		Screens.click(main, R.id.settings);
		assertEquals(SettingsActivity.class.getName(), started(main));
		Screens.click(main, R.id.more_apps);
		assertEquals(MoreApps.class.getName(), started(main));
	}
}
