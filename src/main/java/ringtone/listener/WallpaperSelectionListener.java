package ringtone.listener;

/**
 * Opens the wallpaper at a grid position; WallpaperClickHandler implements it for WallpaperAdapter.
 */
public interface WallpaperSelectionListener {
    void viewWallpaper(int position);
}
