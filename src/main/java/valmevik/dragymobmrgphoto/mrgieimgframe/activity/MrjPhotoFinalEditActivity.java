/*
 * Displays the captured bitmap, offers sharing, and routes to the home or work flow while closing
 * the editing screens. setupViews inflates the layout, preloads an interstitial, starts a native
 * banner ad and wires the share, folder and home buttons. goHome and goToWork each show an
 * interstitial and finish whichever of the work, frame and editor screens has a non-null static
 * instance. goToWork then opens a new work screen. The banner ad is created in loadBannerAd and
 * released in onDestroy.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;

import valmevik.dragymobmrgphoto.mrgieimgframe.AdHelper;
import valmevik.dragymobmrgphoto.mrgieimgframe.MyApplication;
import valmevik.dragymobmrgphoto.mrgieimgframe.R;

/**
 * Result screen: previews MyApplication.captureBitmap, shares the saved file, and closes the editing
 * screens held in static instance fields.
 */
public class MrjPhotoFinalEditActivity extends Activity {
    /**
     * These stay null until an ad has loaded, because only showBannerAd assigns them.
     */
    private LinearLayout bannerView;
    private NativeAdLayout bannerContainer;
    private NativeBannerAd bannerAd;

    ImageView shareImageView;
    ImageView shareButton;
    ImageView folderButton;
    ImageView homeButton;

    /**
     * Inflates native_banner_ad_layout into banner_container and binds the loaded banner ad to it.
     * unregisterView first detaches any earlier view registration.
     */
    private void showBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        this.bannerContainer = (NativeAdLayout) findViewById(R.id.banner_container);
        this.bannerView = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.native_banner_ad_layout, this.bannerContainer, false);
        this.bannerContainer.addView(this.bannerView);
        RelativeLayout adChoicesContainer = (RelativeLayout) this.bannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MrjPhotoFinalEditActivity.this, nativeBannerAd, bannerContainer);
        adChoicesContainer.removeAllViews();
        // Index 0 places the options view first in the cleared container.
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleText = this.bannerView.findViewById(R.id.native_ad_title);
        TextView socialContextText = this.bannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = this.bannerView.findViewById(R.id.native_ad_sponsored_label);
        MediaView mediaView = (MediaView) this.bannerView.findViewById(R.id.native_icon_view);
        Button callToActionButton = this.bannerView.findViewById(R.id.native_ad_call_to_action);
        callToActionButton.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        callToActionButton.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleText.setText(nativeBannerAd.getAdvertiserName());
        socialContextText.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleText);
        clickableViews.add(callToActionButton);
        // Registers the banner view with mediaView as the icon; only the title and the
        // call-to-action button take clicks.
        nativeBannerAd.registerViewForInteraction(this.bannerView, mediaView, clickableViews);
    }

    /**
     * Creates a new banner ad for R.string.nativeBanner and starts loading it. The empty callbacks
     * ignore failures, clicks and impressions.
     */
    private void loadBannerAd() {
        this.bannerAd = new NativeBannerAd(MrjPhotoFinalEditActivity.this, getString(R.string.nativeBanner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown only if it is the instance held in bannerAd when the callback
                // runs.
                if (MrjPhotoFinalEditActivity.this.bannerAd != null && MrjPhotoFinalEditActivity.this.bannerAd == ad) {
                    showBannerAd(MrjPhotoFinalEditActivity.this.bannerAd);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void setupViews() {
        setContentView(R.layout.avatar_photo_activity_final_edit);
        AdHelper.loadInterstitial(this, getString(R.string.instersatial));
        loadBannerAd();
        shareImageView = (ImageView) findViewById(R.id.share_image);
        // captureBitmap is read from shared application state; when it is null the image view
        // keeps whatever the layout gives it.
        Bitmap bitmap = MyApplication.captureBitmap;
        if (bitmap != null) {
            shareImageView.setImageBitmap(bitmap);
        }
        shareButton = (ImageView) findViewById(R.id.share);
        folderButton = (ImageView) findViewById(R.id.iv_folder);
        homeButton = (ImageView) findViewById(R.id.home);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is requested before the share chooser opens.
                AdHelper.showInterstitial(MrjPhotoFinalEditActivity.this, getString(R.string.instersatial2));
                shareImage();
            }
        });
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToWork();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });
    }

    /**
     * The null checks skip screens whose static instance field is empty. This screen is then
     * finished too, leaving whatever sits below these screens in the back stack.
     */
    protected void goHome() {
        AdHelper.showInterstitial(this, getString(R.string.instersatial2));
        if (MrjPhotoWorkActivity.instance != null) {
            MrjPhotoWorkActivity.instance.finish();
        }
        if (MrjPhotoFrameActivity.instance != null) {
            MrjPhotoFrameActivity.instance.finish();
        }
        if (MrjPhotoEditorActivity.instance != null) {
            MrjPhotoEditorActivity.instance.finish();
        }
        finish();
    }

    /**
     * Runs the same closing steps as goHome and then starts a new MrjPhotoWorkActivity, so the
     * work screen is opened fresh rather than resumed.
     */
    protected void goToWork() {
        AdHelper.showInterstitial(this, getString(R.string.instersatial2));

        if (MrjPhotoWorkActivity.instance != null) {
            MrjPhotoWorkActivity.instance.finish();
        }
        if (MrjPhotoFrameActivity.instance != null) {
            MrjPhotoFrameActivity.instance.finish();
        }
        if (MrjPhotoEditorActivity.instance != null) {
            MrjPhotoEditorActivity.instance.finish();
        }
        startActivity(new Intent(this, MrjPhotoWorkActivity.class));
        finish();
    }

    /**
     * MyApplication.lastSavedPath must be non-null, or trim throws NullPointerException.
     * Surrounding whitespace is stripped before the file URI is built.
     */
    protected void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Uri.fromFile produces a file-scheme URI that points directly at the path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MyApplication.lastSavedPath.trim())));
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this activity; goHome then also finishes the
        // editing screens and shows the interstitial.
        goHome();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // bannerAd is assigned in loadBannerAd during onCreate, so it is set here once onCreate
        // has completed.
        bannerAd.destroy();
        super.onDestroy();
    }
}
