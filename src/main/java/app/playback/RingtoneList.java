package app.playback;

import com.belveria.erugrulringtone.R;

/**
 * The bundled ringtones and wallpapers. titles, icons, rawIds and ringtones are parallel: entry i
 * is raw resource "ringtone" + i, which the ring button opens by that name.
 */
public class RingtoneList {
    public static String[] titles = {"Ringtone 1", "Ringtone 2", "Ringtone 3"};

    // The play-icon drawable of each ringtone.
    public static int[] icons = {R.drawable.play_btn, R.drawable.play_btn, R.drawable.play_btn};

    public static int[] rawIds = {R.raw.ringtone0, R.raw.ringtone1, R.raw.ringtone2};

    public static int[] ringtones = rawIds;

    public static int[] wallpapers = {R.drawable.wallpaper0, R.drawable.wallpaper1, R.drawable.wallpaper2};
}
