/*
 * Opens a WallpaperFragment in the layout's fragmet_container during onCreate, using one fragment
 * transaction with no tag.
 */
package com.belveria.erugrulringtone.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ringtone.fragment.WallpaperFragment;

import com.belveria.erugrulringtone.R;

public class MYWallpapers extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallpapers);

        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.add(R.id.fragmet_container, wallpaperFragment, null);
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns, not right away.
        t.commit();

    }
}
