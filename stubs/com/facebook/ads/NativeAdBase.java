// Stand-in for the Facebook Audience Network SDK: a native ad that always loads placeholder texts.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;
    private boolean loaded;
    private final List<View> registered = new ArrayList<>();

    public NativeAdBase(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /**
     * Never fetches. The load always succeeds one main-looper turn later, and onError,
     * onLoggingImpression and onMediaDownloaded are never called, unlike the SDK.
     */
    public void loadAd(LoadConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdvertiserName() {
        return loaded ? "Placeholder Advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Placeholder ad text" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Placeholder social context" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    protected void register(List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            // A click only calls onAdClicked; the SDK also opens the advertiser's page.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
            registered.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }

    /** Releases the ad: its clickable views and its listener. */
    public void destroy() {
        unregisterView();
        listener = null;
    }

    public static class LoadConfig {
        private NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
