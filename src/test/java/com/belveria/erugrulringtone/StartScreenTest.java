/*
 * Robolectric tests of StartActivity, the launcher screen. They cover its toolbar, drawer and
 * permission request on opening, the redirect to the write-settings screen, and the start and
 * gallery buttons. They also cover the drawer items, the two-press exit with its 2 s reset, and
 * the two interstitial listeners, which are called directly. Each test is set up by
 * AppHost.install and opened through AppHost.start, as the launcher opens it.
 */
package com.belveria.erugrulringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.view.GravityCompat;

import com.belveria.erugrulringtone.Activities.MYWallpapers;
import com.belveria.erugrulringtone.Activities.MainActivity;
import com.belveria.erugrulringtone.Activities.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.ringtone.core.listener.InterstitialCloseListener;
import app.ringtone.core.listener.InterstitialShownListener;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void setUp() {
        AppHost.install();
    }

    @Test
    public void opensWithToolbarAndDrawerAndAsksForTheEightPermissions() {
        StartActivity activity = AppHost.start();

        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertNotNull(activity.toolbar.getNavigationIcon());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Opening requests eight permissions with code 7. Robolectric records the request as a
        // started ACTION_REQUEST_PERMISSIONS activity. Nothing else is started, so the
        // write-settings screen stays closed when settings can be written.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(8, request.requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensTheWriteSettingsScreenWhenSettingsCannotBeWritten() {
        Context context = RuntimeEnvironment.getApplication();
        // Marking OP_WRITE_SETTINGS as errored for this app's uid makes the start screen open the
        // system write-settings screen for this package.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);

        StartActivity activity = AppHost.start();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + context.getPackageName(), intent.getDataString());
    }

    @Test
    public void startOpensTheRingtonesAndGalleryTheWallpapers() {
        StartActivity activity = AppHost.start();

        activity.startButton.performClick();
        // Start opens MainActivity with the position extra 1.
        assertEquals(1, AppHost.opened(activity, MainActivity.class).getIntent().getIntExtra("position", 0));

        activity.galleryButton.performClick();
        AppHost.opened(activity, MYWallpapers.class);
    }

    @Test
    public void drawerItemsOpenTheirScreenAndCloseTheDrawer() {
        StartActivity activity = AppHost.start();

        // Opening without animation shows the drawer fully open at once, so the closing slide is
        // the only movement to settle.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // performIdentifierAction sends the item through the NavigationView's selection listener,
        // the same path a tap takes.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_wallpapers, 0);
        settleDrawer(activity);
        AppHost.opened(activity, MYWallpapers.class);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_ringtones, 0);
        settleDrawer(activity);
        assertEquals(1, AppHost.opened(activity, MainActivity.class).getIntent().getIntExtra("position", 0));
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    // Robolectric draws nothing, so the drawer's closing slide, which each draw steps on, is stepped here.
    private static void settleDrawer(StartActivity activity) {
        // One second of idling lets the slide's time pass, computeScroll then moves the drawer to
        // its end, and the final idle runs the work that follows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.drawerLayout.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void oneBackPressToastsUntilTheResetTwoShowTheExitDialogThenFinish() {
        StartActivity activity = AppHost.start();

        // The first press shows the toast and sets backPressedOnce. The task posted for 2000 ms
        // clears it again, and no dialog appears.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.backPressedOnce);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(activity.backPressedOnce);
        assertNull(ShadowDialog.getLatestDialog());

        // Two presses within the window show the exit dialog holding thank_you. The activity
        // finishes only after a further 2000 ms, when the dialog is no longer showing.
        activity.onBackPressed();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.thank_you));
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dismissedInterstitialsOpenTheRingtonesOrTheExitDialog() {
        StartActivity activity = AppHost.start();

        // Both listeners are called with a null ad, which neither reads. The first opens
        // MainActivity without a dialog; the second shows the exit dialog.
        new InterstitialShownListener(activity).onInterstitialDismissed(null);
        AppHost.opened(activity, MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        new InterstitialCloseListener(activity).onInterstitialDismissed(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
