/*
 * Opens the ringtone details screen for the touched row, passing its list position as the
 * "position" extra, and stops any playback tracked in PlaybackState.
 */
package ringtone.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.belveria.erugrulringtone.Activities.RingtoneDeatilsActivity;

import app.playback.PlaybackState;

public class DetailsTouchListener implements View.OnTouchListener {
    public final int position;

    public DetailsTouchListener(SoundAdapter soundAdapter, int position) {
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        Intent intent = new Intent(v.getContext(), RingtoneDeatilsActivity.class);
        intent.putExtra("position", position);
        v.getContext().startActivity(intent);
        if (PlaybackState.playing) {
            PlaybackState.stopAndRelease();
        }


        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
