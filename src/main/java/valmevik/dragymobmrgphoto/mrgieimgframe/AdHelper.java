/*
 * showInterstitial shows the held ad only once it has finished loading, so an early call shows
 * nothing. In every case it then replaces the ad with a new one tied to the given activity.
 * Without an earlier loadInterstitial, the first call only starts a load.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * Interstitials and banners for the screens. One interstitial is kept loaded; showing it loads
 * the next.
 */
public class AdHelper {
    private static InterstitialAd interstitialAd;

    public static void loadInterstitial(Activity activity, String placementId) {
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd();
    }

    public static void showInterstitial(Activity activity, String placementId) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        loadInterstitial(activity, placementId);
    }

    public static void loadBanner(Activity activity, ViewGroup container, String placementId) {
        // The banner goes into the container before its load starts, so its slot is in the layout
        // even while nothing has loaded.
        AdView adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}
