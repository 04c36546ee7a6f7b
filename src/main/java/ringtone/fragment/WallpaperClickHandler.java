/*
 * Opens the ViewWallpaper screen for a tapped wallpaper, passing its adapter position as the
 * "position" extra, and lowers the shared WallpaperFragment.adCounter by one on each tap.
 */
package ringtone.fragment;

import android.content.Intent;

import com.belveria.erugrulringtone.Activities.ViewWallpaper;

import ringtone.listener.WallpaperSelectionListener;

public class WallpaperClickHandler implements WallpaperSelectionListener {

	 public final WallpaperFragment fragment;
	    
	    public WallpaperClickHandler(WallpaperFragment fragment) {
	        this.fragment = fragment;
	    }

	    @Override
	    public void viewWallpaper(int position) {
	        WallpaperFragment.adCounter--;
	        Intent intent = new Intent(fragment.getActivity(), ViewWallpaper.class);
	        intent.putExtra("position", position);
	        fragment.startActivity(intent);
	    }

}
