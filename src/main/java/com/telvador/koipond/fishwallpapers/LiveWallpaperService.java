/*
 * Subclasses the Unity wallpaper service without adding behaviour; onCreate only calls the parent.
 */
package com.telvador.koipond.fishwallpapers;

import com.valmetra.unity.livewallpaper.UnityWallpaperService;

public class LiveWallpaperService extends UnityWallpaperService {
	@Override
	public void onCreate() {
		super.onCreate();

	}
}
