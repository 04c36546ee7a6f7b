package com.belveria.erugrulringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belveria.erugrulringtone.Activities.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.playback.PlaybackState;
import device.DeviceContentProvider;
import ringtone.fragment.WallpaperFragment;

/**
 * Host set-up shared by the start example and the tests: the device parts that Robolectric lacks
 * (media store and contacts providers, audio data), and activities opened as the app opens them.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Registers the stand-in providers, gives every player 2 s of audio, clears the app's statics. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceContentProvider.class, "media");
        Robolectric.setupContentProvider(DeviceContentProvider.class, "com.android.contacts");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        PlaybackState.mediaPlayer = null;
        PlaybackState.playing = false;
        WallpaperFragment.adCounter = 4;
    }

    /** The launcher activity that the manifest names, started and resumed. */
    public static StartActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    /** Builds the activity that {@code from} started last, after checking that it is {@code type}. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
