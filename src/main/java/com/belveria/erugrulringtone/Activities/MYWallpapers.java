package com.belveria.erugrulringtone.Activities;

import android.os.Bundle;

import b.b.k.j;
import b.k.a.q;

import ringtone.fragment.WallpaperFragment;

import com.belveria.erugrulringtone.R;

public class MYWallpapers extends j {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallpapers);

        // The container id fragmet_container, spelled as is, must exist in activity_mywallpapers
        // or the transaction cannot place the fragment.
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        b.k.a.j fm = (b.k.a.j) g();
        q t = new b.k.a.a_2(fm);
        // 2: add operation
        t.a(R.id.fragmet_container, wallpaperFragment, null, 2);
        t.a();

    }
}
