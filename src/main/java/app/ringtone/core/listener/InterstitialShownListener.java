package app.ringtone.core.listener;

import com.belveria.erugrulringtone.Activities.StartActivity;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

/**
 * The interstitial's listener after the start button: when the ad is dismissed, MainActivity opens.
 */
public class InterstitialShownListener extends AbstractAdListener {
    public final StartActivity activity;

    public InterstitialShownListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        StartActivity.launchMainActivity(activity);
    }
}
