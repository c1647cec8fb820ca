/*
 * Opens the live wallpaper preview on creation, then closes itself once the current wallpaper
 * belongs to this app's package, checking in onCreate and again in onRestart when the user
 * returns.
 */
package com.telvador.koipond.fishwallpapers;

import android.app.Activity;
import android.os.Bundle;

import com.valmetra.unity.livewallpaper.LiveWallpaperUtility;

public class StartWallpaperPreviewActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LiveWallpaperUtility.openWallpaperPreview(this, false);
    // The catch also covers a null package name, since equals on null throws; the activity then
    // stays open.
    try {
      String packageName = LiveWallpaperUtility.getCurrentWallpaperPackageName(getApplicationContext());
      if (packageName.equals(getPackageName())) {
        this.finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    try {
      String packageName = LiveWallpaperUtility.getCurrentWallpaperPackageName(getApplicationContext());
      if (packageName.equals(getPackageName())) {
        this.finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
