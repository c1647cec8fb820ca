/*
 * Shows the activity_main layout and wires three buttons so that each tap starts one other screen.
 * The wiring runs after setContentView because findViewById needs the inflated layout.
 */
package com.telvador.koipond.fishwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main screen, opened by SplashActivity. Each button opens one part of the app.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		openOnClick(R.id.set_wallpaper, StartWallpaperPreviewActivity.class);
		openOnClick(R.id.settings, SettingsActivity.class);
		openOnClick(R.id.more_apps, MoreApps.class);
	}

	/**
	 * target is final so the anonymous listener can capture it; each tap starts a new activity on
	 * top of this one.
	 */
	private void openOnClick(int buttonId, final Class<? extends Activity> target) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, target));
			}
		});
	}
}
