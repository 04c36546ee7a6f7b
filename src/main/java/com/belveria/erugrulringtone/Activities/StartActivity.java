/*
 * Shows the start screen. On creation it checks eight runtime permissions and requests any that
 * are missing as a group, and it sends the user to the system write-settings screen when the app
 * cannot modify system settings. It then wires the start and gallery buttons and sets up the
 * navigation drawer with its toolbar toggle. The start button shows a loaded interstitial before
 * the main screen, or opens the main screen directly. Back needs two presses, with the
 * backPressedOnce flag shared with a delayed reset task; the second press shows a loaded shared
 * interstitial when online, otherwise a farewell dialog that finishes the activity.
 */
package com.belveria.erugrulringtone.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ringtone.core.listener.DrawerItemSelectListener;
import app.ringtone.core.listener.BackPressResetTask;
import app.ringtone.core.listener.InterstitialCloseListener;
import app.ringtone.core.listener.InterstitialShownListener;
import app.ringtone.core.listener.NavDrawerToggle;

import app.playback.InterstitialAdHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.belveria.erugrulringtone.R;

public class StartActivity extends AppCompatActivity implements View.OnClickListener, AdListener {

    public static final String TAG = StartActivity.class.getSimpleName();

    /**
     * Sent to the main screen as the "position" extra; openMainActivity sets it to 1 just before
     * launching.
     */
    public int position = 0;
    public Toolbar toolbar;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * Set by the first back press, when a BackPressResetTask holding this activity is also posted
     * for 2000 ms; onBackPressed takes the exit path only while this is true.
     */
    public boolean backPressedOnce = false;
    /**
     * Shown from the start button only when non-null and loaded; onDestroy drops the reference.
     */
    public InterstitialAd interstitialAd;
    public AdView adView;
    public Button startButton, galleryButton;

    public static void startExitDialog(StartActivity activity) {
        activity.showExitDialog();
    }

    // Hands the back press to the activity's own back dispatcher, bypassing the double-press override
    public static void dispatchBackPressed(StartActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public static void launchMainActivity(StartActivity activity) {
        activity.openMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testmani);
        boolean hasPermission = true;
        int writeStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeSettings = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS);
        int bootCompleted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED);
        int setWallpaper = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SET_WALLPAPER);
        int setWallpaperHints = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.SET_WALLPAPER_HINTS);
        int writeContacts = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CONTACTS);
        int readContacts = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS);
        // All eight must be granted, so a single missing permission triggers a request for the
        // whole set, including those already granted.
        hasPermission = (writeStorage == PackageManager.PERMISSION_GRANTED && readStorage == PackageManager.PERMISSION_GRANTED
                && writeSettings == PackageManager.PERMISSION_GRANTED && bootCompleted == PackageManager.PERMISSION_GRANTED
                && setWallpaper == PackageManager.PERMISSION_GRANTED && setWallpaperHints == PackageManager.PERMISSION_GRANTED
                && writeContacts == PackageManager.PERMISSION_GRANTED && readContacts == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission)

        {
            // Request code 7 identifies this request in the permission result callback.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_SETTINGS,Manifest.permission.RECEIVE_BOOT_COMPLETED,Manifest.permission.SET_WALLPAPER,Manifest.permission.SET_WALLPAPER_HINTS,Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS}, 7);
        }
        // Settings.System.canWrite exists only from API 23 (M); write-settings access is not
        // granted through the normal permission dialog, so the user is sent to the system screen
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the settings page for this app rather than the list of
                // all apps.
                intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
            }
        }

        // Both views get this activity as click handler, and onClick tells them apart by reference
        // comparison.
        startButton = findViewById(R.id.llyStart);
        startButton.setOnClickListener(this);

        galleryButton = findViewById(R.id.llyGallery);
        galleryButton.setOnClickListener(this);
        //drawer layout code//
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        navigationView =findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectListener(this));
        View headerLayout = navigationView.getHeaderView(0);
        drawerLayout = findViewById(R.id.drawer);
        NavDrawerToggle navDrawerToggle =new NavDrawerToggle(this,this,drawerLayout,this.toolbar,R.string.drawer_open,R.string.drawer_close);
        // register the toggle as a drawer listener
        drawerLayout.addDrawerListener(navDrawerToggle);
        // sync the toggle's indicator with the current drawer state
        navDrawerToggle.syncState();
    }

    @Override
    public void onClick(View view) {

        if(view == startButton)
        {

            try {
                // A null or not yet loaded ad falls through to opening the main screen at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    // The listener is attached after show() and receives this activity; the shared
                    // holder is cleared so a later double back press finds no shared ad and goes
                    // to the exit dialog.
                    interstitialAd.setAdListener(new InterstitialShownListener(this));
                    InterstitialAdHolder.interstitialAd = null;
                }else{
                    StartActivity.this.openMainActivity();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if(view == galleryButton)
        {
            Intent galleryIntent = new Intent(getApplicationContext(), MYWallpapers.class);
            startActivity(galleryIntent);

        }
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        // Only errors for the banner adView are acted on; errors from other ads are ignored.
        if (ad == adView) {
            // Get some error information from AdError object
            adError.getErrorMessage();
            throw null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The banner is made visible only once it has loaded.
        if (ad == adView) {
            adView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onBackPressed() {
        // The first press arms the flag and shows a hint; a second press while the flag is still
        // set leads to exit.
        if (backPressedOnce) {

            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null with no active network, so it is checked before
            // use.
            boolean isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());

            // The shared ad is shown only when online and loaded, and the close listener gets this
            // activity; otherwise the exit dialog is shown straight away.
            if (isConnected&& InterstitialAdHolder.interstitialAd != null && InterstitialAdHolder.interstitialAd.isAdLoaded()) {
                InterstitialAdHolder.interstitialAd.show();
                InterstitialAdHolder.interstitialAd.setAdListener(new InterstitialCloseListener(this));
            } else {
                showExitDialog();
            }

        } else {
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The handler is bound to the main looper here, and the 2000 ms delay matches the
            // hint's window for a second press.
            new Handler().postDelayed(new BackPressResetTask(this), 2000);
        }
    }


    /**
     * Shows a full-screen thank-you dialog with a slide-down animation, then after 2000 ms
     * dispatches back, finishes the activity and dismisses the dialog.
     */
    public final void showExitDialog() {


        final Dialog dialog = new Dialog(StartActivity.this,R.style.FullscreenDialogTheme);
        dialog.setContentView(R.layout.fullscreen_dialog);
        // Not cancelable, so back presses and outside taps cannot close it before the timed exit
        // runs.
        dialog.setCancelable(false);
        LinearLayout thanks = dialog.findViewById(R.id.thank_you);
        Animation show = AnimationUtils.loadAnimation(StartActivity.this, R.anim.slide_down_anim);
        thanks.startAnimation(show);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If any of the three steps throws, the exception is printed and the remaining
                    // steps are skipped, so dismissal comes last.
                    StartActivity.dispatchBackPressed(StartActivity.this);
                    StartActivity.this.finish();

                    dialog.dismiss();
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        }, 2000);

        // The dialog appears now, and the posted exit runs two seconds later.
        dialog.show();
    }

    public final void openMainActivity() {
        position = 1;
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.putExtra("position", position);
        startActivity(i);
    }
    @Override
    public void onDestroy() {
        // The banner is destroyed and cleared, and the static holder's interstitial is also nulled
        // so it does not outlive this activity.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }


        //Release other ads//
        InterstitialAdHolder.interstitialAd = null;
        if(interstitialAd != null)
            interstitialAd = null;
        super.onDestroy();
    }
}
