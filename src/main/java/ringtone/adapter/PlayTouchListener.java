/*
 * Toggles preview playback for one sound row and keeps the adapter's playingPosition and the
 * shared PlaybackState.playing flag in step with what is playing. Playback itself is delegated to
 * the adapter listener's playSound, so nothing happens while no listener is set.
 */
package ringtone.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.belveria.erugrulringtone.R;

import app.playback.PlaybackState;

public class PlayTouchListener implements View.OnTouchListener {
    public final SoundAdapter adapter;
    public final int position;
    public final SoundAdapter.SoundViewHolder holder;

    public PlayTouchListener(SoundAdapter soundAdapter, int position, SoundAdapter.SoundViewHolder holder) {
        this.adapter = soundAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Counts every touch the play button receives, whether or not a listener is set.
        adapter.clicks++;
        if (adapter.listener != null) {
            if (PlaybackState.playing) {
                // Touching the playing row stops it and clears playingPosition to -1. Touching
                // another row redraws the old row's icon and starts the new sound, and playing
                // stays true.
                if (position == adapter.playingPosition) {
                    PlaybackState.stopAndRelease();
                    adapter.notifyItemChanged(adapter.playingPosition);
                    adapter.playingPosition = -1;
                    PlaybackState.playing = false;
                } else {
                    adapter.notifyItemChanged(adapter.playingPosition);
                    holder.playButton.setImageResource(R.drawable.pause_btn);
                    adapter.listener.playSound(adapter.sounds.get(position), position);
                    adapter.playingPosition = position;
                }
            } else {
                adapter.listener.playSound(adapter.sounds.get(position), position);
                holder.playButton.setImageResource(R.drawable.pause_btn);
                adapter.playingPosition = position;
                PlaybackState.playing = true;
            }
        }
        return false;
    }
}
