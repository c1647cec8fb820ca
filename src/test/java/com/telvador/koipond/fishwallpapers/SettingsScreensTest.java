/*
 * Checks the settings subscreens and actions. The themes and advanced screens open inside the
 * settings activity, store each tap and return to the main list on back. Recreation keeps one
 * screen in the content frame. Reset asks before writing defaults, and the privacy link opens only
 * when an activity can take it. Each step clicks a real view through Screens, then reads the
 * stored preference, the view state or the events the wallpaper received.
 */
package com.telvador.koipond.fishwallpapers;

import static com.telvador.koipond.fishwallpapers.Screens.click;
import static com.telvador.koipond.fishwallpapers.Screens.key;
import static com.telvador.koipond.fishwallpapers.Screens.openSettings;
import static com.telvador.koipond.fishwallpapers.Screens.prefs;
import static com.telvador.koipond.fishwallpapers.Screens.wallpaperEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * The cast means ids passed here must name CheckBox views.
	 */
	private static boolean checked(SettingsActivity settings, int id) {
		return ((CheckBox) settings.findViewById(id)).isChecked();
	}

	/**
	 * Idles after answering so the chosen action has finished before the caller asserts.
	 */
	private static void answerReset(SettingsActivity settings, int button) {
		click(settings, R.id.pref_key_system_reset);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Screens.idle();
	}

	@Test
	public void themesStoreTheTappedThemeAndBackReturnsToTheSettings() {
		SettingsActivity settings = openSettings().get();
		click(settings, R.id.pref_key_themes_bg);
		// With no stored theme the first box is marked. theme05 is stored as 4 and marks chk_box5,
		// so the stored value is one less than the theme number.
		assertTrue(checked(settings, R.id.chk_box1));
		click(settings, R.id.theme05);
		assertEquals(4, prefs().getInt(key(R.string.pref_key_themes_bg), 0));
		assertTrue(checked(settings, R.id.chk_box5));
		assertFalse(checked(settings, R.id.chk_box1));
		click(settings, R.id.theme07);
		// theme05 and then theme07 give two events for the same key, so repeated changes are
		// passed on separately.
		assertEquals("each tap is passed to the wallpaper", 2,
				Collections.frequency(wallpaperEvents(), "preferenceChanged " + key(R.string.pref_key_themes_bg)));

		settings.getOnBackPressedDispatcher().onBackPressed();
		Screens.idle();
		// After back the themes layout is gone from the hierarchy and the main list is visible
		// again.
		assertNull(settings.findViewById(R.id.theme05));
		assertTrue(settings.findViewById(R.id.pref_key_koi_feeds).isShown());
	}

	@Test
	public void recreatedSettingsShowOneScreenAndKeepTheirWayBack() {
		ActivityController<SettingsActivity> controller = openSettings();
		click(controller.get(), R.id.pref_key_themes_bg);
		// After recreation the content frame must hold exactly one child. It must still hold one
		// after back and reopening themes.
		SettingsActivity settings = controller.recreate().get();
		Screens.idle();
		ViewGroup frame = settings.findViewById(SettingsActivity.CONTENT_VIEW_ID);
		assertEquals(1, frame.getChildCount());
		settings.getOnBackPressedDispatcher().onBackPressed();
		Screens.idle();
		click(settings, R.id.pref_key_themes_bg);
		assertEquals(1, frame.getChildCount());
		assertNotNull(settings.findViewById(R.id.theme05));
	}

	@Test
	public void advancedSettingsStoreEachChoice() {
		SettingsActivity settings = openSettings().get();
		click(settings, R.id.pref_key_advance_settings);
		// Normal is the selected speed when none is stored.
		assertEquals(R.id.pref_key_speed_normal, ((RadioGroup) settings.findViewById(R.id.pref_key_environment_effect_speed)).getCheckedRadioButtonId());
		click(settings, R.id.pref_key_environment_particles);
		// Turning particles off stores false and disables the butterflies option under it.
		assertFalse(prefs().getBoolean(key(R.string.pref_key_environment_particles), true));
		assertFalse(settings.findViewById(R.id.pref_key_environment_butterflies).isEnabled());
		click(settings, R.id.pref_key_speed_fast);
		click(settings, R.id.pref_key_quantity_less);
		click(settings, R.id.pref_key_size_large);
		// Fast stores 1.3 as the speed, less stores 3 as the quantity and large stores 2 as the
		// size. A delta of 0 demands exact floats.
		assertEquals(1.3f, prefs().getFloat(key(R.string.pref_key_environment_effect_speed), 0), 0);
		assertEquals(3, prefs().getInt(key(R.string.pref_key_environment_effect_quantity), 0));
		assertEquals(2f, prefs().getFloat(key(R.string.pref_key_environment_effect_size), 0), 0);
		click(settings, R.id.pref_key_environment_audio_effect);
		// Toggling the audio effect disables the sound option and still reaches the wallpaper as a
		// change.
		assertFalse(settings.findViewById(R.id.pref_key_environment_sound).isEnabled());
		assertTrue(wallpaperEvents().contains("preferenceChanged " + key(R.string.pref_key_environment_audio_effect)));

		settings.getOnBackPressedDispatcher().onBackPressed();
		Screens.idle();
		assertTrue(settings.findViewById(R.id.pref_key_koi_feeds).isShown());
	}

	@Test
	public void resetAsksFirstAndConfirmWritesTheDefaults() {
		// commit writes synchronously, so the screen reads these non-default values when it opens.
		prefs().edit().putBoolean(key(R.string.pref_key_koi_feeds), true).putInt(key(R.string.pref_key_themes_bg), 7).commit();
		SettingsActivity settings = openSettings().get();
		// Cancel must leave both the stored value and the checkbox untouched.
		answerReset(settings, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prefs().getBoolean(key(R.string.pref_key_koi_feeds), false));
		assertTrue(checked(settings, R.id.pref_key_koi_feeds));

		answerReset(settings, AlertDialog.BUTTON_POSITIVE);
		assertFalse(prefs().getBoolean(key(R.string.pref_key_koi_feeds), true));
		assertFalse(checked(settings, R.id.pref_key_koi_feeds));
		// The confirmed reset writes the defaults: feeds false, theme 0 and clock colour "000000".
		// It then shows the success toast.
		assertEquals(0, prefs().getInt(key(R.string.pref_key_themes_bg), -1));
		assertEquals("000000", prefs().getString(key(R.string.pref_key_clock_color), null));
		assertEquals(settings.getString(R.string.reset_success_hint), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetRefreshesTheEnvironmentEffectAndStoresTheNormalSpeed() {
		SettingsActivity settings = openSettings().get();
		// Turning the environment effect off disables manual background. Reset must turn the
		// effect on again, re-enable its options and select manual.
		click(settings, R.id.pref_key_environment_effect);
		assertFalse(settings.findViewById(R.id.pref_key_manual_bg).isEnabled());
		answerReset(settings, AlertDialog.BUTTON_POSITIVE);
		assertTrue(checked(settings, R.id.pref_key_environment_effect));
		assertTrue(settings.findViewById(R.id.pref_key_manual_bg).isEnabled());
		assertEquals(R.id.pref_key_manual_bg, ((RadioGroup) settings.findViewById(R.id.pref_key_auto_themes_bg)).getCheckedRadioButtonId());

		click(settings, R.id.pref_key_advance_settings);
		// Reset also stores the normal speed, which the advanced screen shows when opened
		// afterwards.
		assertEquals(R.id.pref_key_speed_normal, ((RadioGroup) settings.findViewById(R.id.pref_key_environment_effect_speed)).getCheckedRadioButtonId());
	}

	@Test
	public void privacyPolicyOpensItsLinkAndNothingHappensWithoutABrowser() {
		SettingsActivity settings = openSettings().get();
		// With activity checking on and no browser registered, the link cannot resolve, so nothing
		// starts. With checking off the start is recorded.
		shadowOf(settings.getApplication()).checkActivities(true);
		click(settings, R.id.pref_key_information_privacy);
		assertNull(shadowOf(settings).getNextStartedActivity());

		shadowOf(settings.getApplication()).checkActivities(false);
		click(settings, R.id.pref_key_information_privacy);
		Intent link = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse(settings.getString(R.string.pref_information_privacy_link)), link.getData());
	}
}
