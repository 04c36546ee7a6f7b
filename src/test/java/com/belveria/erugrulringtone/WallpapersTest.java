/*
 * Tests the wallpaper gallery end to end under Robolectric with native graphics, so bitmaps hold
 * real pixels. Each test opens the gallery from the start screen's button, then touches a grid
 * cell, which launches the viewer for that wallpaper. The checks cover the two-column grid, the
 * static ad counter that touches change, and the bitmap that the set button hands to
 * WallpaperManager.
 */
package com.belveria.erugrulringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belveria.erugrulringtone.Activities.MYWallpapers;
import com.belveria.erugrulringtone.Activities.StartActivity;
import com.belveria.erugrulringtone.Activities.ViewWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.playback.RingtoneList;
import ringtone.fragment.WallpaperFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpapersTest {

    private MYWallpapers gallery;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // Install runs before start, and each test reaches the gallery through the app's own
        // button rather than launching it directly.
        AppHost.install();
        StartActivity start = AppHost.start();
        start.galleryButton.performClick();
        gallery = AppHost.opened(start, MYWallpapers.class);
        grid = gallery.findViewById(R.id.recycler_view_id);
    }

    private ViewWallpaper touch(int position) {
        // Indexing children by position works only because every wallpaper is laid out as a child,
        // as the grid test asserts.
        grid.getChildAt(position).performClick();
        return AppHost.opened(gallery, ViewWallpaper.class);
    }

    @Test
    public void galleryShowsEveryWallpaperInTwoColumns() {
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(RingtoneList.wallpapers.length, grid.getChildCount());
        for (int i = 0; i < RingtoneList.wallpapers.length; i++) {
            assertEquals(RingtoneList.wallpapers[i], shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void touchingOneOpensItAndCountsDownTheAdCounterWhichResetsAtZero() {
        // Touching one cell leaves the counter at 3. Once it is set to 1, a single touch leaves it
        // at 4.
        assertEquals(1, touch(1).position);
        assertEquals(3, WallpaperFragment.adCounter);

        WallpaperFragment.adCounter = 1;
        touch(0);
        assertEquals(4, WallpaperFragment.adCounter);
    }

    @Test
    public void viewerShowsItAndSetsItScaledToTheScreenAsTheWallpaper() {
        ViewWallpaper viewer = touch(2);
        assertEquals(RingtoneList.wallpapers[2], shadowOf(viewer.wallpaperImage.getDrawable()).getCreatedFromResId());

        viewer.setWallpaperButton.performClick();

        // Reads the system (home screen) bitmap that the shadow recorded for the set call.
        Bitmap set = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics screen = viewer.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, set.getWidth());
        assertEquals(screen.heightPixels, set.getHeight());
        Bitmap image = BitmapFactory.decodeResource(viewer.getResources(), RingtoneList.wallpapers[2]);
        // Only the middle pixels are compared, so the check confirms the image content without
        // asserting how the resize treats edge pixels.
        assertEquals(image.getPixel(image.getWidth() / 2, image.getHeight() / 2), set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
        assertEquals("Wallpaper Changed", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }
}
