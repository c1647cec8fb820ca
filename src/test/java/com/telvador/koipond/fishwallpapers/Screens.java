/*
 * Shared helpers for the settings tests. Each acting helper runs queued main-looper work
 * afterwards, so posted callbacks, dialogs and fragment changes have landed before the next
 * assertion. prefs and key reach the application's default preferences, which tests seed before
 * opening a screen and read to check what it stored.
 */
package com.telvador.koipond.fishwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: opening the settings, the stored values, what the wallpaper was told. */
@SuppressWarnings("deprecation")
final class Screens {
	private Screens() {
	}

	static ActivityController<SettingsActivity> openSettings() {
		// setup runs create through resume; visible attaches the window so isShown and clicks
		// behave as on a device.
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible();
		idle();
		return settings;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static String key(int stringId) {
		return RuntimeEnvironment.getApplication().getString(stringId);
	}

	/** The events the wallpaper's events proxy received, in order. */
	static List<String> wallpaperEvents() {
		// Keeps only each message's text, in log order and with duplicates, so tests can check
		// order and use Collections.frequency.
		return ShadowLog.getLogsForTag("LiveWallpaperEvents").stream().map(item -> item.msg).collect(Collectors.toList());
	}
}
