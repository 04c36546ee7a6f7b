package android.app.wallpaper;

/**
 * Stand-in, not app code: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
 * which android-all 15 lacks; this empty class lets that shadow load.
 */
public class WallpaperDescription {
}
