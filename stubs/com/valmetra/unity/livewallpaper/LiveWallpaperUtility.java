// Stand-in for the Unity live-wallpaper library's LiveWallpaperUtility. What it does is Android's
// own work, so it is done for real: open the system's live wallpaper preview, read which live
// wallpaper is active.
package com.valmetra.unity.livewallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;

public final class LiveWallpaperUtility {
	private LiveWallpaperUtility() {
	}

	/**
	 * Opens the system's preview of the live wallpaper service that the activity's package
	 * declares. With finishActivity the calling activity is closed at once too.
	 */
	public static void openWallpaperPreview(Activity activity, boolean finishActivity) {
		Intent services = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(activity.getPackageName());
		ServiceInfo service = activity.getPackageManager().queryIntentServices(services, 0).get(0).serviceInfo;
		Intent preview = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		preview.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(service.packageName, service.name));
		activity.startActivity(preview);
		if (finishActivity) {
			activity.finish();
		}
	}

	/** The package of the active live wallpaper, or null while none is active. */
	public static String getCurrentWallpaperPackageName(Context context) {
		WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
		return info == null ? null : info.getPackageName();
	}
}
