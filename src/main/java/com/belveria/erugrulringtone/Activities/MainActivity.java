/*
 * Shows content chosen by the "position" extra that HomeActivity sends. Only position 1 adds a
 * RingtoneFragment to fragmet_container; any other value leaves the container empty. The activity
 * also listens for Facebook ad events on its adView and has a menu whose home item goes back to
 * HomeActivity. Pressing back stops and releases the shared player in PlaybackState before the
 * normal back handling runs.
 */
package com.belveria.erugrulringtone.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.playback.PlaybackState;

import ringtone.fragment.RingtoneFragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.belveria.erugrulringtone.R;

public class MainActivity extends AppCompatActivity implements AdListener {

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // If the extra is missing the value is 0, which matches no branch, so nothing is added.
        int selectedPosition = getIntent().getIntExtra("position",0);

        if(selectedPosition==1){
            RingtoneFragment ringtoneFragment = new RingtoneFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction t = fm.beginTransaction();
            t.add(R.id.fragmet_container, ringtoneFragment, null);
            t.commit();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == this.adView) {
            adError.getErrorMessage();
            throw null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == this.adView) {
            throw null;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            // Returning true marks the home item as handled. Any other item falls through to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // destroy is called only when an ad view is set. Setting the field to null afterwards
        // means a later call here does nothing.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player is released before the activity leaves, so audio does not keep playing
        // afterwards. If there is no player, the call does nothing.
        PlaybackState.stopAndRelease();
        super.onBackPressed();
    }
}
