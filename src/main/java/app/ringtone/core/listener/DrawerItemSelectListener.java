/*
 * Routes taps on the start screen's navigation drawer. The ringtones item goes through
 * StartActivity.launchMainActivity, the wallpapers item starts MYWallpapers, and the drawer is
 * then closed.
 */
package app.ringtone.core.listener;

import android.content.Intent;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.belveria.erugrulringtone.Activities.MYWallpapers;
import com.belveria.erugrulringtone.Activities.StartActivity;
import com.belveria.erugrulringtone.R;
import com.google.android.material.navigation.NavigationView;

/**
 * The start screen's drawer: each item opens a destination that the screen offers, then the
 * drawer closes.
 */
public class DrawerItemSelectListener implements NavigationView.OnNavigationItemSelectedListener {
    public final StartActivity activity;

    public DrawerItemSelectListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_ringtones) {
            StartActivity.launchMainActivity(activity);
        } else if (item.getItemId() == R.id.nav_wallpapers) {
            activity.startActivity(new Intent(activity.getApplicationContext(), MYWallpapers.class));
        }
        // An item with any other id starts nothing, but it still closes the drawer and is reported
        // as handled.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
