/*
 * Robolectric tests of the ringtone list, which is MainActivity at position 1, opened by the start
 * button. Each row shows its title with play and next icons. The play icon previews a looping tone
 * held in PlaybackState. The next icon opens the details screen and stops the preview. The tests
 * also cover the home menu and the home screen's four tiles. RingtoneDetailsTest shares the
 * helpers openRingtones, row, touch and iconOf.
 */
package com.belveria.erugrulringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belveria.erugrulringtone.Activities.HomeActivity;
import com.belveria.erugrulringtone.Activities.MainActivity;
import com.belveria.erugrulringtone.Activities.RingtoneDeatilsActivity;
import com.belveria.erugrulringtone.Activities.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.playback.PlaybackState;
import app.playback.RingtoneList;
import ringtone.adapter.SoundAdapter;

@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {

    @Before
    public void setUp() {
        AppHost.install();
    }

    /** The ringtone list as the start button opens it. */
    static MainActivity openRingtones() {
        StartActivity start = AppHost.start();
        start.startButton.performClick();
        return AppHost.opened(start, MainActivity.class);
    }

    /**
     * Answers null for a row that is not laid out. The tests only use rows 0 to 2, and
     * positionOneListsEveryRingtone shows that all of them are on screen.
     */
    static SoundAdapter.SoundViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_sounds);
        return (SoundAdapter.SoundViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    // A tap reaches the row's touch listeners as one ACTION_DOWN: the icons do not take the rest.
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * Compares by the resource id the drawable was created from, as recorded by Robolectric's
     * shadow.
     */
    static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void positionOneListsEveryRingtone() {
        MainActivity activity = openRingtones();

        // A child count equal to the title count shows that every row is laid out at once.
        assertEquals(RingtoneList.titles.length, ((RecyclerView) activity.findViewById(R.id.recycler_sounds)).getChildCount());
        for (int i = 0; i < RingtoneList.titles.length; i++) {
            assertEquals(RingtoneList.titles[i], row(activity, i).titleText.getText().toString());
            assertEquals(R.drawable.play_btn, iconOf(row(activity, i).playButton));
            assertEquals(R.drawable.nexticon, iconOf(row(activity, i).setButton));
        }
    }

    @Test
    public void playIconPlaysLoopingStopsOnSecondTouchAndSwitchesRows() {
        MainActivity activity = openRingtones();

        // The first touch creates a looping player for rawIds[0] and stores it in
        // PlaybackState.mediaPlayer. The row's icon turns to pause.
        touch(row(activity, 0).playButton);
        MediaPlayer first = PlaybackState.mediaPlayer;
        assertTrue(first.isPlaying());
        assertTrue(first.isLooping());
        assertEquals(RingtoneList.rawIds[0], shadowOf(first).getSourceResId());
        assertEquals(R.drawable.pause_btn, iconOf(row(activity, 0).playButton));

        // A second touch on the same row releases that player to END and clears both PlaybackState
        // fields.
        touch(row(activity, 0).playButton);
        assertNull(PlaybackState.mediaPlayer);
        assertFalse(PlaybackState.playing);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Starting row 0 again and then touching row 1 moves the preview to row 1's tone with a
        // playing player.
        touch(row(activity, 0).playButton);
        touch(row(activity, 1).playButton);
        assertEquals(RingtoneList.rawIds[1], shadowOf(PlaybackState.mediaPlayer).getSourceResId());
        assertTrue(PlaybackState.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_btn, iconOf(row(activity, 1).playButton));
    }

    @Test
    public void nextIconOpensTheDetailsAndStopsThePreview() {
        MainActivity activity = openRingtones();
        touch(row(activity, 2).playButton);
        MediaPlayer preview = PlaybackState.mediaPlayer;

        // The next icon opens the details screen for row 2 and releases the preview, leaving
        // PlaybackState.mediaPlayer null.
        touch(row(activity, 2).setButton);

        assertEquals(2, AppHost.opened(activity, RingtoneDeatilsActivity.class).position);
        assertNull(PlaybackState.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
    }

    @Test
    public void homeMenuOpensHomeAndBackStopsThePlaybackAndLeaves() {
        MainActivity activity = openRingtones();
        touch(row(activity, 0).playButton);

        // clickMenuItem answers true when the activity handled the menu item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_home));
        AppHost.opened(activity, HomeActivity.class);

        // Back on the list clears the preview player and finishes the activity.
        activity.onBackPressed();
        assertNull(PlaybackState.mediaPlayer);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeTilesOpenPositionsOneToFourAndOnlyOneListsRingtones() {
        MainActivity ringtones = openRingtones();
        shadowOf(ringtones).clickMenuItem(R.id.action_home);
        HomeActivity home = AppHost.opened(ringtones, HomeActivity.class);
        // The home screen requests permissions with code 7 on opening, the same code the start
        // screen uses.
        assertEquals(7, shadowOf(home).getLastRequestedPermission().requestCode);

        // The four tiles open MainActivity with the position extra 1 to 4 in order. Only position
        // 1 puts a view into the fragment container; the others leave it empty.
        View[] tiles = {home.firstRowLeftLayout, home.firstRowRightLayout, home.secondRowLeftLayout, home.secondRowRightLayout};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            MainActivity opened = AppHost.opened(home, MainActivity.class);
            assertEquals(i + 1, opened.getIntent().getIntExtra("position", 0));
            assertEquals(i == 0 ? 1 : 0, ((ViewGroup) opened.findViewById(R.id.fragmet_container)).getChildCount());
        }
    }
}
