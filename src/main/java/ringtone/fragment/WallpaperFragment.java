/*
 * Shows wallpapers in a two-column grid and reflects a banner ad's loading status. onCreateView
 * connects a WallpaperAdapter over RingtoneList.wallpapers to a WallpaperClickHandler. As the ad's
 * listener, the fragment shows the ad area when its own adView loads and swaps it for an error
 * label when loading fails. onDestroy releases the ad view if one is set.
 */
package ringtone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belveria.erugrulringtone.R;

import app.playback.RingtoneList;
import ringtone.adapter.WallpaperAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class WallpaperFragment extends Fragment implements AdListener {

	public RecyclerView recyclerView;
	public WallpaperAdapter wallpaperAdapter;

	public Toolbar toolbar;

	public AdView adView;
	public TextView statusLabel;
	/**
	 * Static, so one value is shared by every instance and survives fragment recreation; it starts
	 * at 4, and WallpaperClickHandler lowers it by one per tap.
	 */
	public static int adCounter = 4;

	public LinearLayout topLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_wallpaper, container,
				false);

		toolbar = view.findViewById(R.id.toolbar);
		toolbar.setTitle("Wallpaper");
		
		statusLabel = view.findViewById(R.id.bannerStatusLabel);

		topLayout = view.findViewById(R.id.mainLayoutTop);
		
		wallpaperAdapter = new WallpaperAdapter(RingtoneList.wallpapers, getActivity());
		// RecyclerView
		recyclerView = view.findViewById(R.id.recycler_view_id);
		RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),
				2);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(wallpaperAdapter);

		wallpaperAdapter.listener = new WallpaperClickHandler(
				WallpaperFragment.this);

		return view;

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	/**
	 * An empty status shows the ad layout and hides the label, and any other text hides the layout
	 * and shows the text. onCreateView must have run first, because both views are found there.
	 */
	public final void setStatus(String status) {
		statusLabel.setText(status);

		if (status.isEmpty()) {
			topLayout.setVisibility(View.VISIBLE);
			statusLabel.setVisibility(View.GONE);
		} else {
			topLayout.setVisibility(View.GONE);
			statusLabel.setVisibility(View.VISIBLE);
		}
	}

	// Ad listener callback methods
	@Override
	public void onAdLoaded(Ad ad) {
		// Callbacks from any other ad are ignored.
		if (ad == adView) {
			setStatus("");
		}
	}

	@Override
	public void onError(Ad ad, AdError adError) {	
		if (ad == adView) {
			setStatus("Ad failed to load: " + adError.getErrorMessage());
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
		// Ad was clicked - nothing to do here
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		// Ad impression logged callback
	}

}
