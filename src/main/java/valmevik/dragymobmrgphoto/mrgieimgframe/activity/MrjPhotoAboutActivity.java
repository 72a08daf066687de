/*
 * Shows an about screen with a back button, two social-profile buttons and a native ad. onCreate
 * inflates the layout, asks AdHelper to load an interstitial, wires the three icons to
 * onBackPressed, openFacebook and openInstagram, and then calls loadNativeAd. loadNativeAd creates
 * the ad and starts loading it. Its listener calls showNativeAd only when the loaded ad is the
 * object held in the nativeAd field, and showNativeAd fills a layout inflated into
 * native_ad_container. onDestroy releases that same ad object, so loadNativeAd has to have run in
 * onCreate first.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import valmevik.dragymobmrgphoto.mrgieimgframe.AdHelper;
import valmevik.dragymobmrgphoto.mrgieimgframe.R;

public class MrjPhotoAboutActivity extends Activity {
    ImageView backIcon;
    ImageView instagramIcon;
    ImageView facebookIcon;

    private NativeAd nativeAd;
    /**
     * getClass() is called on the string literal itself, so the tag is the simple name of the
     * String class rather than the text of the literal.
     */
    private final String logTag = "NativeAdActivity".getClass().getSimpleName();

    /**
     * Fills the ad container with a newly inflated native_ad_layout bound to the given ad.
     * unregisterView comes first so the ad is detached from any views registered earlier before it
     * is bound again.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false so the layout params come from the container, then
        // added explicitly on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Clearing before adding keeps a single options view in the choices container if this
        // method runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView iconView = adView.findViewById(R.id.native_ad_icon);
        TextView titleText = adView.findViewById(R.id.native_ad_title);
        MediaView mediaView = adView.findViewById(R.id.native_ad_media);
        TextView socialContextText = adView.findViewById(R.id.native_ad_social_context);
        TextView bodyText = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button callToActionButton = adView.findViewById(R.id.native_ad_call_to_action);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleText.setText(nativeAd.getAdvertiserName());
        bodyText.setText(nativeAd.getAdBodyText());
        socialContextText.setText(nativeAd.getAdSocialContext());
        callToActionButton.setText(nativeAd.getAdCallToAction());

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable, so the other texts
        // in the ad view do not respond to taps.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleText);
        clickableViews.add(callToActionButton);
        // Binds the ad to the inflated view, with its media drawn into mediaView and its icon into
        // iconView.
        nativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);
    }

    /**
     * Replaces the nativeAd field with a new ad for the placement id in R.string.nativeAds and
     * starts loading it; the result arrives later through the listener.
     */
    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, getString(R.string.nativeAds));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Identity check: only the ad object currently held in the field is shown, so a
                // callback for any other Ad instance is ignored.
                if (MrjPhotoAboutActivity.this.nativeAd != null && MrjPhotoAboutActivity.this.nativeAd == ad) {
                    showNativeAd(MrjPhotoAboutActivity.this.nativeAd);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }
        };
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void openFacebook() {
        try {
            // The Handler is bound to the calling thread's looper, here the main thread, and runs
            // the view intent 2000 ms after the tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/profile.php?id=100000000000000")));
                }
            }, 2000);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/<Frame Frame>")));
            Log.e("FacebookAppNotFound", e.getMessage() == null ? "Message is empty" : e.getMessage());
        }
    }

    private void openInstagram() {
        Uri uri = Uri.parse("https://instagram.com/sample_studio?igshid=sampleid");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the intent to this package makes startActivity throw
        // ActivityNotFoundException when that app is not installed, and the catch below handles
        // that case.
        intent.setPackage("com.instagram.android");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Instagram app missing: fall back to the browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/sample_studio?igshid=sampleid")));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.avatar_photo_activity_about);
        // Loads the interstitial with the id from R.string.instersatial; this activity contains no
        // call that shows it.
        AdHelper.loadInterstitial(this, getString(R.string.instersatial));

        this.backIcon = (ImageView) findViewById(R.id.ivBack);
        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.facebookIcon = (ImageView) findViewById(R.id.ivFacebook);
        this.facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFacebook();
            }
        });
        this.instagramIcon = (ImageView) findViewById(R.id.ivInstagram);
        this.instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInstagram();
            }
        });
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        // nativeAd is set by loadNativeAd during onCreate, so it is non-null here whenever
        // onCreate has completed.
        nativeAd.destroy();
        super.onDestroy();
    }
}
