/*
 * Holds one app-wide MediaPlayer and a playing flag in static fields. stopAndRelease stops the
 * player if it is playing, releases it and sets the field to null.
 */
package app.playback;

import android.media.MediaPlayer;

public class PlaybackState {
    public static MediaPlayer mediaPlayer;
    public static boolean playing;

    public static void stopAndRelease() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
