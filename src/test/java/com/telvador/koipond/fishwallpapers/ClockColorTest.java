/*
 * Checks the clock colour setting end to end. The colour button starts black. A colour picked in
 * the dialog and confirmed paints the button and is stored as a six-digit hex string. A cancelled
 * pick changes neither. The pick helper drives the real dialog and picker through a touch event,
 * then idles the main looper so the pick's effects have landed before asserting.
 */
package com.telvador.koipond.fishwallpapers;

import static com.telvador.koipond.fishwallpapers.Screens.click;
import static com.telvador.koipond.fishwallpapers.Screens.key;
import static com.telvador.koipond.fishwallpapers.Screens.openSettings;
import static com.telvador.koipond.fishwallpapers.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ClockColorTest {

	/**
	 * The cast fails unless the button's background is a ColorDrawable.
	 */
	private static int buttonColor(SettingsActivity settings) {
		return ((ColorDrawable) settings.findViewById(R.id.pref_key_clock_color).getBackground()).getColor();
	}

	/** Opens the colour dialog, touches its picker at the left edge, height fraction y, and presses a button. */
	private static void pick(SettingsActivity settings, float y, int button) {
		click(settings, R.id.pref_key_clock_color);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		View picker = settings.mainFragment.colorPickerView;
		// The picker is laid out at 300 by 200 first, since a view that was never laid out has
		// zero size and a touch could not map to a colour. y times 200 gives the touch's pixel
		// row; y = 1 touches the bottom edge at 200.
		picker.layout(0, 0, 300, 200);
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y * 200, 0));
		dialog.getButton(button).performClick();
		Screens.idle();
	}

	@Test
	public void pickedColourPaintsTheButtonIsStoredAndShowsAgainCancelKeepsIt() {
		SettingsActivity settings = openSettings().get();
		assertEquals(Color.BLACK, buttonColor(settings));
		pick(settings, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.RED, buttonColor(settings));
		assertEquals("FF0000", prefs().getString(key(R.string.pref_key_clock_color), null));

		pick(settings, 1, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.RED, buttonColor(settings));
		assertEquals("FF0000", prefs().getString(key(R.string.pref_key_clock_color), null));

		// A newly opened settings screen must read the stored colour back onto the button.
		assertEquals(Color.RED, buttonColor(openSettings().get()));
	}
}
