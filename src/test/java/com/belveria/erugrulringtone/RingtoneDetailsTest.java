/*
 * Robolectric tests of the ringtone details screen, reached by touching the next icon of a row in
 * the ringtone list. They cover playback on opening, the play and pause toggle, replay after
 * completion, and release of the player on recreate and on back. They also cover wrapping
 * navigation and the ring, alarm, SMS, contact, rate and share buttons. AppHost.install gives
 * every player 2 s of audio, which the completion test plays to its end. ContactsTest reuses
 * openDetails and mediaRowOf.
 */
package com.belveria.erugrulringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belveria.erugrulringtone.Activities.MainActivity;
import com.belveria.erugrulringtone.Activities.RingtoneDeatilsActivity;
import com.belveria.erugrulringtone.Activities.SelectContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.playback.RingtoneList;

@RunWith(RobolectricTestRunner.class)
public class RingtoneDetailsTest {

    @Before
    public void setUp() {
        AppHost.install();
    }

    /** The details screen as a ringtone row's next icon opens it. */
    static RingtoneDeatilsActivity openDetails(int position) {
        // Goes through the start screen and the list, so the details screen receives the intent
        // that the list itself builds.
        MainActivity list = RingtonesTest.openRingtones();
        RingtonesTest.touch(RingtonesTest.row(list, position).setButton);
        return AppHost.opened(list, RingtoneDeatilsActivity.class);
    }

    /**
     * Checks the position, the 1-based counter (position 1 of 3 shows "2/3"), the raw resource
     * given to the player, and that the player is playing.
     */
    private static void assertPlays(RingtoneDeatilsActivity details, int position) {
        assertEquals(position, details.position);
        assertEquals((position + 1) + "/" + RingtoneList.ringtones.length, details.counterText.getText().toString());
        assertEquals(RingtoneList.ringtones[position], shadowOf(details.mediaPlayer).getSourceResId());
        assertTrue(details.mediaPlayer.isPlaying());
    }

    /** The _id of the media-store row of {@code file}. */
    static long mediaRowOf(Context activity, File file) {
        // Looks the row up by the DATA column holding the absolute path. Exactly one match is
        // required, so a second row for the same file fails the test.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + " = ?",
                new String[]{file.getAbsolutePath()}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void opensPlayingTheRingtoneAtItsPositionAndPlayTogglesPause() {
        RingtoneDeatilsActivity details = openDetails(1);
        // The name shown is the fixed text RINGTONE, not the list title.
        assertEquals("RINGTONE", details.nameText.getText().toString());
        assertPlays(details, 1);
        // The screen opens playing, so it shows the pause icon. Each click swaps both the player
        // state and the icon.
        assertEquals(R.drawable.pause, RingtonesTest.iconOf(details.playButton));

        details.playButton.performClick();
        assertFalse(details.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, RingtonesTest.iconOf(details.playButton));

        details.playButton.performClick();
        assertTrue(details.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, RingtonesTest.iconOf(details.playButton));
    }

    @Test
    public void aToneThatPlayedToItsEndPlaysAgainOnOneTap() {
        RingtoneDeatilsActivity details = openDetails(1);

        // Idling 2000 ms plays the 2 s of audio to completion, after which the icon is back to
        // play.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(details.mediaPlayer).getState());
        assertEquals(R.drawable.play, RingtonesTest.iconOf(details.playButton));

        // A single click restarts the completed player; no extra click is needed first.
        details.playButton.performClick();
        assertTrue(details.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, RingtonesTest.iconOf(details.playButton));
    }

    @Test
    public void recreatingTheScreenReleasesTheOldPlayer() {
        MainActivity list = RingtonesTest.openRingtones();
        RingtonesTest.touch(RingtonesTest.row(list, 1).setButton);
        // The controller is built here rather than through AppHost.opened, so the test can call
        // recreate on it.
        ActivityController<RingtoneDeatilsActivity> screen =
                Robolectric.buildActivity(RingtoneDeatilsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        MediaPlayer old = screen.get().mediaPlayer;

        // Recreating destroys the first instance, whose player must reach END, while the new
        // instance plays again.
        screen.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        assertTrue(screen.get().mediaPlayer.isPlaying());
    }

    @Test
    public void nextWrapsPastTheLastAndPreviousStopsAtTheFirst() {
        // With the three tones in RingtoneList, last is 2.
        int last = RingtoneList.ringtones.length - 1;
        RingtoneDeatilsActivity details = openDetails(last);
        MediaPlayer old = details.mediaPlayer;

        // Forward from the last position wraps to 0 and releases the previous player.
        details.forwardButton.performClick();
        assertPlays(details, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());

        // Back at position 0 does not wrap to the last tone: position 0 still shows and plays.
        details.backButton.performClick();
        assertPlays(details, 0);
        details.forwardButton.performClick();
        assertPlays(details, 1);
        details.backButton.performClick();
        assertPlays(details, 0);
    }

    @Test
    public void ringButtonCopiesTheRingtoneAndMakesItsRowTheDefaultRingtone() throws Exception {
        RingtoneDeatilsActivity details = openDetails(1);

        details.ringSetButton.performClick();

        // The ring button writes the raw resource byte for byte to media/ringtone/ringtone1 under
        // external storage. The default ringtone URI must end in that file's media-store _id.
        File copy = new File(Environment.getExternalStorageDirectory(), "media/ringtone/ringtone1");
        try (InputStream raw = details.getResources().openRawResource(RingtoneList.ringtones[1])) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(details, RingtoneManager.TYPE_RINGTONE);
        assertEquals(mediaRowOf(details, copy), ContentUris.parseId(ringtone));
        assertEquals("New Rigntone set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmAndSmsButtonsSetTheirDefaultAndReuseTheFlaggedRow() {
        RingtoneDeatilsActivity details = openDetails(0);

        // The alarm copy goes to the cache directory as ringtone0. The second press must show the
        // success toast and leave the default URI unchanged, so the row made by the first press is
        // used again.
        details.alarmButton.performClick();
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(details, RingtoneManager.TYPE_ALARM);
        assertEquals(mediaRowOf(details, new File(details.getCacheDir(), "ringtone0")), ContentUris.parseId(alarm));
        details.alarmButton.performClick();
        assertEquals("Alarm set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ContentUris.parseId(alarm),
                ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(details, RingtoneManager.TYPE_ALARM)));

        // External storage is marked mounted before the SMS button is pressed. Its copy is
        // expected at notifications/ringtone0 under external storage, and the same check on a
        // second press follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        details.smsButton.performClick();
        Uri sms = RingtoneManager.getActualDefaultRingtoneUri(details, RingtoneManager.TYPE_NOTIFICATION);
        File smsFile = new File(Environment.getExternalStorageDirectory(), "notifications/ringtone0");
        assertEquals(mediaRowOf(details, smsFile), ContentUris.parseId(sms));
        details.smsButton.performClick();
        assertEquals("SMS Tone set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ContentUris.parseId(sms),
                ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(details, RingtoneManager.TYPE_NOTIFICATION)));
    }

    @Test
    public void contactButtonAsksForItsPermissionsThenOpensTheContacts() {
        RingtoneDeatilsActivity details = openDetails(2);

        // Without the permissions, the first click only requests them with code 100. After they
        // are granted, the same click opens the picker, whose position is 2.
        details.contentButton.performClick();
        assertEquals(100, shadowOf(details).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS},
                shadowOf(details).getLastRequestedPermission().requestedPermissions);

        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        details.contentButton.performClick();
        assertEquals(2, AppHost.opened(details, SelectContactActivity.class).position);
    }

    @Test
    public void rateOpensTheStorePageShareSendsTheTextAndBackReleasesThePlayer() {
        RingtoneDeatilsActivity details = openDetails(0);

        // Rate starts a VIEW intent and share starts a SEND intent. Both carry a store link that
        // ends in id= followed by the package name.
        details.rateButton.performClick();
        Intent rate = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("id=" + details.getPackageName()));
        details.shareButton.performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + details.getPackageName()));

        // Back releases the player to END and finishes the screen.
        details.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(details.mediaPlayer).getState());
        assertTrue(details.isFinishing());
    }
}
