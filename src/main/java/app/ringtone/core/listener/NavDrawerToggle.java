/*
 * Connects the start screen's drawer to the toolbar's navigation icon by passing everything on to
 * ActionBarDrawerToggle, which opens and closes the drawer and keeps the icon in step.
 */
package app.ringtone.core.listener;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belveria.erugrulringtone.Activities.StartActivity;

/**
 * The start screen's drawer toggle, shown as the toolbar's navigation icon.
 */
public class NavDrawerToggle extends ActionBarDrawerToggle {

    public NavDrawerToggle(StartActivity startActivity, Activity activity, DrawerLayout drawerLayout,
                           Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The two resource ids are the accessibility descriptions announced when the drawer opens
        // and when it closes.
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
