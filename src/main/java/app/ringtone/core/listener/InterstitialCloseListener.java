package app.ringtone.core.listener;

import com.belveria.erugrulringtone.Activities.StartActivity;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

/**
 * The interstitial's listener on the way out: when the ad is dismissed, the exit dialog shows.
 */
public class InterstitialCloseListener extends AbstractAdListener {
    public final StartActivity activity;

    public InterstitialCloseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        StartActivity.startExitDialog(activity);
    }
}
