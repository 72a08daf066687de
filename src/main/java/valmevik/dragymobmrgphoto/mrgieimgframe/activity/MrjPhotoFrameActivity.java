/*
 * Lets the user pick a frame from a grid, crop a photo, and pass the result to the editor.
 * setupView registers the static instance, shows an interstitial, loads banner ads, records the
 * screen width and starts FrameLoadTask. That task builds 24 asset frame entries and 50 sticker
 * paths, then publishes the frame list to MyApplication.frameItems and to the grid adapter.
 * Tapping a frame stores its index and path in MyApplication and launches the crop screen.
 * onActivityResult decodes the cropped file with decodeScaledBitmap into
 * MyApplication.originalBitmap and opens the editor when decoding succeeds.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import valmevik.dragymobmrgphoto.mrgieimgframe.AdHelper;
import valmevik.dragymobmrgphoto.mrgieimgframe.MyApplication;
import valmevik.dragymobmrgphoto.mrgieimgframe.R;
import valmevik.dragymobmrgphoto.mrgieimgframe.adapter.FrameAdapter;
import valmevik.dragymobmrgphoto.mrgieimgframe.model.FrameItem;

public class MrjPhotoFrameActivity extends Activity {
    /**
     * Set in setupView so other screens can finish this one. It is reset when this screen finishes.
     */
    public static Activity instance = null;
    /**
     * Scratch holder, reassigned on the background thread for each frame that FrameLoadTask
     * builds.
     */
    FrameItem currentFrame;
    /**
     * Filled in the background and later shared by reference as MyApplication.frameItems.
     */
    ArrayList<FrameItem> frameList = new ArrayList<>();
    FrameAdapter frameAdapter = null;
    GridView framesGrid;
    Display display;
    /**
     * Width of the default display in pixels. It is used both as the sample divisor and as the
     * side of the target square.
     */
    private int screenWidth;

    private NativeAdLayout bannerContainer;
    private LinearLayout bannerView;
    private NativeBannerAd bannerAd;

    // Decodes the file downsampled, then scales it to fit a square of the screen width.
    private Bitmap decodeScaledBitmap(String photoPath) {
        try {
            InputStream inputStream = new FileInputStream(photoPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the dimensions into options, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            int width = options.outWidth;
            int height = options.outHeight;
            // A second stream is opened because the bounds pass consumed and closed the first one.
            FileInputStream fis = new FileInputStream(photoPath);
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // Integer division: for a 4000x3000 photo and a width of 1080 this is max(3, 2) = 3.
            // For images smaller than the screen the value is 0, which the decoder treats as no
            // subsampling.
            o2.inSampleSize = Math.max(width / this.screenWidth, height / this.screenWidth);
            Bitmap sourceBitmap = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
            Matrix matrix = new Matrix();
            // CENTER fit scales uniformly by the smaller of the two ratios, so the longer side
            // becomes screenWidth. For example, a 2000x1500 decode with width 1080 gets scale 0.54
            // and ends up 1080x810.
            matrix.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new RectF(0, 0, this.screenWidth, this.screenWidth), Matrix.ScaleToFit.CENTER);
            float[] matrixValues = new float[9];
            // Indices 0 and 4 of the 3x3 matrix values are the x and y scale factors.
            matrix.getValues(matrixValues);
            return Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() * matrixValues[0]), (int) (sourceBitmap.getHeight() * matrixValues[4]), true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Binds the banner ad the same way as the result screen: it inflates into banner_container,
     * adds the options view, fills the texts and registers the title and button as clickable.
     */
    private void showBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        this.bannerContainer = (NativeAdLayout) findViewById(R.id.banner_container);
        this.bannerView = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.native_banner_ad_layout, this.bannerContainer, false);
        this.bannerContainer.addView(this.bannerView);
        RelativeLayout adChoicesContainer = (RelativeLayout) this.bannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MrjPhotoFrameActivity.this, nativeBannerAd, bannerContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleText = this.bannerView.findViewById(R.id.native_ad_title);
        TextView socialContextText = this.bannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = this.bannerView.findViewById(R.id.native_ad_sponsored_label);
        MediaView mediaView = (MediaView) this.bannerView.findViewById(R.id.native_icon_view);
        Button callToActionButton = this.bannerView.findViewById(R.id.native_ad_call_to_action);
        callToActionButton.setText(nativeBannerAd.getAdCallToAction());
        callToActionButton.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleText.setText(nativeBannerAd.getAdvertiserName());
        socialContextText.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleText);
        clickableViews.add(callToActionButton);
        nativeBannerAd.registerViewForInteraction(this.bannerView, mediaView, clickableViews);
    }

    /**
     * Starts a native banner ad load for R.string.nativeBanner. Only onAdLoaded acts, and only for
     * the ad held in bannerAd.
     */
    private void loadBannerAd() {
        this.bannerAd = new NativeBannerAd(MrjPhotoFrameActivity.this, getString(R.string.nativeBanner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (MrjPhotoFrameActivity.this.bannerAd != null && MrjPhotoFrameActivity.this.bannerAd == ad) {
                    showBannerAd(MrjPhotoFrameActivity.this.bannerAd);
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

    private void setupView() {
        setContentView(R.layout.avatar_photo_activity_frame);
        // Published right after the layout is set, so the result screen can finish this activity.
        instance = this;
        AdHelper.showInterstitial(this, getString(R.string.instersatial));
        loadBannerAd();
        // This helper and the native banner loaded above both target the same banner_container.
        AdHelper.loadBanner(this, (ViewGroup) findViewById(R.id.banner_container), getString(R.string.bannerbig));
        Typeface.createFromAsset(getAssets(), MyApplication.fontAssetPath);
        framesGrid = (GridView) findViewById(R.id.frames_grid);
        display = getWindowManager().getDefaultDisplay();
        // This must be set before any frame is chosen, because decodeScaledBitmap divides by it.
        screenWidth = display.getWidth();
        // The task runs its loops off the UI thread and fills the grid when done; until then the
        // grid has no adapter.
        new FrameLoadTask().execute("");
        framesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid has items only after onPostExecute, which also sets
                // MyApplication.frameItems, so position is always valid here.
                MyApplication.selectedFrameIndex = position;
                MyApplication.selectedFrameUrl = MyApplication.frameItems.get(position).imagePath;
                // Starts the crop screen with guidelines on; its result returns to
                // onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.ActivityBuilder builder = CropImage.activity();
                builder.setGuidelines(CropImageView.Guidelines.ON);
                builder.start(MrjPhotoFrameActivity.this);
            }
        });
    }

    /**
     * Called only after MyApplication.originalBitmap has been set from the crop result.
     */
    protected void openEditor() {
        startActivity(new Intent(this, MrjPhotoEditorActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The crop result's URI names the cropped image file, and its path is decoded
                // below.
                Uri resultUri = result.getUri();
                if (resultUri != null) {
                    try {
                        MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    } catch (Exception e) {
                    }
                }
                // originalBitmap is null when decoding fails, and then the editor does not open.
                MyApplication.originalBitmap = decodeScaledBitmap(resultUri.getPath());
                if (MyApplication.originalBitmap != null) {
                    openEditor();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    @Override
    protected void onDestroy() {
        // bannerAd exists once setupView has run in onCreate.
        bannerAd.destroy();
        // A screen only destroyed by the system stays in the back stack, for the result screen to
        // finish.
        if (isFinishing() && instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the frame and sticker lists. Activity fields are written on the background thread and
     * then read on the UI thread in onPostExecute.
     */
    private class FrameLoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background loop, so each run starts from empty
            // lists.
            frameList.clear();
            MyApplication.stickerUrls.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Frames are numbered 1 to 24 in the mobileframe asset folder; the frame, thumbnail
            // and image paths all name the same file.
            for (int i = 1; i <= 24; i++) {
                currentFrame = new FrameItem();
                String framePath = "file:///android_asset/mobileframe/frame_" + i + ".png";
                String thumbnailPath = "file:///android_asset/mobileframe/frame_" + i + ".png";
                String imagePath = "file:///android_asset/mobileframe/frame_" + i + ".png";
                currentFrame.framePath = framePath;
                currentFrame.thumbnailPath = thumbnailPath;
                currentFrame.imagePath = imagePath;
                frameList.add(currentFrame);
            }

            // Sticker assets 1 to 50 are appended in order to the shared sticker list.
            for (int j = 1; j <= 50; j++) {
                String stickerPath = "file:///android_asset/sticker/stickers_" + j + ".png";
                MyApplication.stickerUrls.add(stickerPath);
            }

            // The return value is unused, because onPostExecute reads frameList directly.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // This shares the same list object, so the next onPreExecute clear also empties
            // MyApplication.frameItems.
            MyApplication.frameItems = frameList;
            frameAdapter = new FrameAdapter(MrjPhotoFrameActivity.this, frameList);

            framesGrid.setAdapter(frameAdapter);

            // The adapter is built over the complete list, so the grid shows all 24 frames at
            // once.
            frameAdapter.notifyDataSetChanged();
        }
    }
}
