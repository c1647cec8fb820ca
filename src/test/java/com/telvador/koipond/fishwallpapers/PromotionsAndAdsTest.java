package com.telvador.koipond.fishwallpapers;

import static com.telvador.koipond.fishwallpapers.Screens.click;
import static com.telvador.koipond.fishwallpapers.Screens.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PromotionsAndAdsTest {
	/**
	 * Package names the tests expect behind the banner's first app and MoreApps' third row.
	 */
	private static final String AQUARIUM = "com.aquariumfishbackgroundslive.aquariumfishlivewallpapers.freelivewallpaperapps";
	private static final String CAT = "com.catbackgroundslive.catlivewallpapers.freelivewallpaperapps";

	@Test
	public void promoBannerTapOpensTheShownAppsListing() {
		SettingsActivity settings = openSettings().get();
		click(settings, R.id.banner_btn);
		Intent listing = shadowOf(settings).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=" + AQUARIUM), listing.getData());
	}

	@Test
	public void promoBannerGivesATurnOnlyToAppsThatAreNotInstalled() {
		SettingsActivity settings = openSettings().get();
		View banner = settings.findViewById(R.id.banner_btn);
		List<Integer> shown = new ArrayList<>();
		for (int turn = 0; turn < 10; turn++) {
			// Records the banner's drawable, then lets 3 seconds pass, which the test expects to
			// be one turn. Ten samples span nine turns, so the tenth must match the first.
			shown.add(shadowOf(banner.getBackground()).getCreatedFromResId());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		// This drawable belongs to the app under test, which counts as installed, so it must never
		// get a turn.
		assertFalse("this app is installed", shown.contains(R.drawable.koi_fish_live_wallpapers));
		assertTrue(shown.contains(R.drawable.madina_live_wallpapers));
		assertEquals("nine turns, then round again", shown.get(0), shown.get(9));
	}

	@Test
	public void moreAppsListsTenAppsAndOpensTheStoreElseTheWebListing() {
		MoreApps more = Robolectric.buildActivity(MoreApps.class).setup().get();
		ListView list = more.findViewById(R.id.list);
		assertEquals(10, list.getAdapter().getCount());
		// Position 2 is the third row, which must open the CAT listing.
		list.performItemClick(null, 2, 2);
		assertEquals(Uri.parse("market://details?id=" + CAT), shadowOf(more).getNextStartedActivity().getData());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + CAT));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registers a browser only for the web URL and turns on activity checking. The store
		// intent then resolves to nothing and is refused, and the web intent is started instead.
		shadowOf(more.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(more.getApplication()).checkActivities(true);
		list.performItemClick(null, 2, 2);
		assertEquals(web.getData(), shadowOf(more).getNextStartedActivity().getData());
	}

	@Test
	public void adsShowOnTheSettingsAndAnInterstitialWhenLeavingThem() {
		SettingsActivity settings = openSettings().get();
		assertEquals("Ad", ((TextView) settings.findViewById(R.id.adView)).getText().toString());
		View template = settings.findViewById(R.id.my_template);
		assertEquals(View.VISIBLE, template.getVisibility());
		assertEquals("Ad", ((TextView) template).getText().toString());

		// Each subscreen carries its own adView. The "Ads" count goes from 1 to 2 after returning
		// and opening another subscreen, which the assertion message ties to a new interstitial
		// load.
		click(settings, R.id.pref_key_themes_bg);
		assertEquals("Ad", ((TextView) settings.findViewById(R.id.adView)).getText().toString());
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		settings.getOnBackPressedDispatcher().onBackPressed();
		Screens.idle();
		click(settings, R.id.pref_key_advance_settings);
		assertEquals("Ad", ((TextView) settings.findViewById(R.id.adView1)).getText().toString());
		assertEquals("a new interstitial was loaded after the first", 2, ShadowLog.getLogsForTag("Ads").size());
	}
}
