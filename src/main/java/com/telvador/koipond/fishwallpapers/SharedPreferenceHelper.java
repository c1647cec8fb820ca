package com.telvador.koipond.fishwallpapers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the settings in the default SharedPreferences of SettingsActivity._context.
 * That is the file the settings fragments listen to, so every write here reaches the wallpaper.
 */
@SuppressWarnings("deprecation")
public class SharedPreferenceHelper {
	private static SharedPreferenceHelper instance;

	public static SharedPreferenceHelper getInstance() {
		if (instance == null) {
			instance = new SharedPreferenceHelper();
		}
		return instance;
	}

	// Looked up on each call, so the helper follows the context SettingsActivity last stored.
	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(SettingsActivity._context);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences().getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}

	public int getInteger(String key, int defaultValue) {
		return preferences().getInt(key, defaultValue);
	}

	public void putInteger(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public String getString(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	public float getFloat(String key, float defaultValue) {
		return preferences().getFloat(key, defaultValue);
	}

	public void putFloat(String key, float value) {
		preferences().edit().putFloat(key, value).apply();
	}
}
