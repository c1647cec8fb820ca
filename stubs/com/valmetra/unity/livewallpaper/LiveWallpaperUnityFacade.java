// Stand-in for the Unity live-wallpaper library's facade. In a Unity build the events proxy sends
// each event to the wallpaper's scene; here there is no scene, so each event is logged.
package com.valmetra.unity.livewallpaper;

import android.util.Log;

public final class LiveWallpaperUnityFacade {
	private static final EventsProxy EVENTS_PROXY = new EventsProxy();

	private LiveWallpaperUnityFacade() {
	}

	public static EventsProxy getEventsProxy() {
		return EVENTS_PROXY;
	}

	/** What the app tells the wallpaper. */
	public static final class EventsProxy {
		static final String TAG = "LiveWallpaperEvents";

		public void preferenceChanged(String key) {
			Log.i(TAG, "preferenceChanged " + key);
		}

		public void preferencesActivityTriggered() {
			Log.i(TAG, "preferencesActivityTriggered");
		}
	}
}
