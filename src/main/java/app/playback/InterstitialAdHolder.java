/*
 * Keeps a single Facebook InterstitialAd in a static field that any class can reach.
 */
package app.playback;

import com.facebook.ads.InterstitialAd;

public class InterstitialAdHolder {
    public static InterstitialAd interstitialAd;
}
