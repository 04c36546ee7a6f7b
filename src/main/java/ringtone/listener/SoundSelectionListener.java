package ringtone.listener;

import app.playback.RingtoneInfo;

/**
 * Plays the preview of a ringtone row; RingtoneFragment implements it for SoundAdapter.
 */
public interface SoundSelectionListener {
    void playSound(RingtoneInfo sound, int soundIndex);
}
