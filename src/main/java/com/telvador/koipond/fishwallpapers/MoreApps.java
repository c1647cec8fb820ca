/*
 * Shows a list of banner images for wallpaper apps and opens the store listing of the one tapped.
 * The list position indexes two parallel arrays, the imgid images built in onCreate and the pkgs
 * package names, so both must keep the same order and length. A tap first tries a market: link and
 * falls back to the web store page when no activity handles it. A banner ad is requested last.
 */
package com.telvador.koipond.fishwallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MoreApps extends Activity {
	/**
	 * Entry i is opened for list row i, whose image is imgid[i].
	 */
	String[] pkgs = { "com.aquariumfishbackgroundslive.aquariumfishlivewallpapers.freelivewallpaperapps",
			"com.flyingbirdsbackgroundslive.birdslivewallpapers.freelivewallpaperapps",
			"com.catbackgroundslive.catlivewallpapers.freelivewallpaperapps",
			"com.telvador.koipond.fishwallpapers", "com.madinabackgroundslive.madinalivewallpapers.freelivewallpaperapps",
			"com.meccabackgroundslive.meccalivewallpapers.freelivewallpaperapps","com.rainbackgroundslive.rainlivewallpapers.freelivewallpaperapps",
			"com.redrosebackgroundslive.redroselivewallpapers.freelivewallpaperapps","com.snowfallbackgroundslive.snowfalllivewallpapers.freelivewallpaperapps",
			"com.waterfallbackgroundslive.waterfalllivewallpapers.freelivewallpaperapps" };

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		Integer[] imgid = {

				R.drawable.aquarium_fish_wallpapers,
				R.drawable.birds_live_wallpapers,
				R.drawable.cat_live_wallpapers,
				R.drawable.koi_fish_live_wallpapers,
				R.drawable.madina_live_wallpapers,
				R.drawable.mecca_live_wallpapers,
				R.drawable.rain_live_wallpapers,
				R.drawable.red_rose_wallapers,
				R.drawable.snowfall_wallpapers,
				R.drawable.waterfall_live_wallpaeprs };

		listView = findViewById(R.id.list);

		CustomListAdapter adapter=new CustomListAdapter(this, imgid);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {

				Uri market = Uri.parse("market://details?id=" + pkgs[_position]);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, market);
				// No history keeps the store screen off the back stack once it is left; new
				// document with multiple task opens it in its own task on every tap.
				myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgs[_position])));
				}
			}
		});

		//banner ad
		try {
			// Any exception while finding the view or loading the ad is caught and ignored, so the
			// list still works without the ad.
			AdView mAdView =  findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		catch (Exception ex) {

		}
	}
}
