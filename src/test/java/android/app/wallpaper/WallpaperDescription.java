package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16 in its fields and
 * methods, and SDK 35 lacks it: without it WallpaperManager can't load under the tests. Empty.
 */
public final class WallpaperDescription {
}
