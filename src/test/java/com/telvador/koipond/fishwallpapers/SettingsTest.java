/*
 * Checks the main settings list. Each control shows the value stored before the screen opened.
 * Each change is stored and sent to the wallpaper as a preferenceChanged event, after the single
 * preferencesActivityTriggered sent on open. Switches disable the options under them. Automatic
 * backgrounds are refused until two backgrounds are unlocked.
 */
package com.telvador.koipond.fishwallpapers;

import static com.telvador.koipond.fishwallpapers.Screens.click;
import static com.telvador.koipond.fishwallpapers.Screens.key;
import static com.telvador.koipond.fishwallpapers.Screens.openSettings;
import static com.telvador.koipond.fishwallpapers.Screens.prefs;
import static com.telvador.koipond.fishwallpapers.Screens.wallpaperEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void controlsShowStoredValuesAndPassEachChangeToTheWallpaper() {
		// Touch effect 3 selects butterflies and 4 selects fog. is_analog false selects the
		// digital clock, and clock size 55 becomes the seek bar's progress.
		prefs().edit().putBoolean(key(R.string.pref_key_koi_feeds), true).putInt(key(R.string.pref_key_touch_effect), 3)
				.putBoolean(key(R.string.pref_key_is_analog), false).putInt(key(R.string.pref_key_current_clock_size), 55).commit();
		SettingsActivity settings = openSettings().get();
		assertTrue(((CheckBox) settings.findViewById(R.id.pref_key_koi_feeds)).isChecked());
		assertEquals(R.id.pref_touch_butterflies, ((RadioGroup) settings.findViewById(R.id.pref_key_touch_effect)).getCheckedRadioButtonId());
		assertEquals(R.id.pref_key_current_clock_digital, ((RadioGroup) settings.findViewById(R.id.pref_key_current_clock)).getCheckedRadioButtonId());
		assertEquals(55, ((SeekBar) settings.findViewById(R.id.pref_key_current_clock_size)).getProgress());
		// Opening sends exactly one event, so showing stored values does not count as a change.
		assertEquals(Arrays.asList("preferencesActivityTriggered"), wallpaperEvents());

		click(settings, R.id.pref_key_fish_school);
		click(settings, R.id.pref_touch_fog);
		assertTrue(prefs().getBoolean(key(R.string.pref_key_fish_school), false));
		assertEquals(4, prefs().getInt(key(R.string.pref_key_touch_effect), 0));
		// Events arrive in click order, one per change.
		assertEquals(Arrays.asList("preferencesActivityTriggered", "preferenceChanged " + key(R.string.pref_key_fish_school),
				"preferenceChanged " + key(R.string.pref_key_touch_effect)), wallpaperEvents());

		// A second screen must read back the values the first one stored.
		SettingsActivity reopened = openSettings().get();
		assertTrue(((CheckBox) reopened.findViewById(R.id.pref_key_fish_school)).isChecked());
		assertEquals(R.id.pref_touch_fog, ((RadioGroup) reopened.findViewById(R.id.pref_key_touch_effect)).getCheckedRadioButtonId());
	}

	@Test
	public void switchesEnableTheirOptionsAndRainDropsStoreTheSoundKeyInverted() {
		SettingsActivity settings = openSettings().get();
		click(settings, R.id.pref_key_environment_touch);
		assertFalse(settings.findViewById(R.id.pref_touch_fog).isEnabled());
		click(settings, R.id.pref_key_environment_effect);
		assertFalse(settings.findViewById(R.id.pref_key_auto_bg).isEnabled());
		click(settings, R.id.pref_key_show_clock);
		// Hiding the clock disables its kind, size and colour controls together.
		assertFalse(settings.findViewById(R.id.pref_key_current_clock_digital).isEnabled());
		assertFalse(settings.findViewById(R.id.pref_key_current_clock_size).isEnabled());
		assertFalse(settings.findViewById(R.id.pref_key_clock_color).isEnabled());

		CheckBox sound = settings.findViewById(R.id.pref_key_environment_rain_drop_sound);
		// The box starts checked, and clicking it stores true. The box therefore shows the inverse
		// of the stored value.
		assertTrue(sound.isChecked());
		click(settings, R.id.pref_key_environment_rain_drop_sound);
		assertTrue(prefs().getBoolean(key(R.string.pref_key_environment_rain_drop_sound), false));
		click(settings, R.id.pref_key_environment_rain_drop);
		// Turning rain drops off disables the sound box and stores false.
		assertFalse(sound.isEnabled());
		assertFalse(prefs().getBoolean(key(R.string.pref_key_environment_rain_drop), true));
	}

	@Test
	public void automaticBackgroundsNeedTwoUnlockedBackgrounds() {
		// Unlocked backgrounds are stored as indexes joined by ':'. "0" is one background and
		// "0:1" is two.
		prefs().edit().putString(key(R.string.pref_key_unlocked_themes_bg), "0").commit();
		SettingsActivity settings = openSettings().get();
		RadioGroup backgrounds = settings.findViewById(R.id.pref_key_auto_themes_bg);
		click(settings, R.id.pref_key_auto_bg);
		// With one unlocked, choosing automatic shows the auto_theme_message toast, falls back to
		// manual and stores false.
		assertEquals(settings.getString(R.string.auto_theme_message), ShadowToast.getTextOfLatestToast());
		assertEquals(R.id.pref_key_manual_bg, backgrounds.getCheckedRadioButtonId());
		assertFalse(prefs().getBoolean(key(R.string.pref_key_auto_themes_bg), false));

		// The same open screen accepts automatic once two are unlocked, without being reopened.
		prefs().edit().putString(key(R.string.pref_key_unlocked_themes_bg), "0:1").commit();
		click(settings, R.id.pref_key_auto_bg);
		assertEquals(R.id.pref_key_auto_bg, backgrounds.getCheckedRadioButtonId());
		assertTrue(prefs().getBoolean(key(R.string.pref_key_auto_themes_bg), false));
	}
}
