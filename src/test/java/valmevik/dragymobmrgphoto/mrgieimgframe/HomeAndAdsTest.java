/*
 * Drives the home, about and frame-picker screens in Robolectric and checks navigation, ads and
 * profile links through the helpers inherited from AppFlow. The ads come from the stub ad classes,
 * which fill in their views only after a main-looper post runs, so the about test calls idle()
 * before it reads any ad view. The about test depends on order. The Facebook link opens only after
 * two seconds of looper time. The Instagram link first targets the app, then falls back to a
 * package-less intent once strict activity checking is on and only a browser resolves the page.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoAboutActivity;
import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoFrameActivity;
import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoMainActivity;
import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoWorkActivity;

public class HomeAndAdsTest extends AppFlow {
    @Test
    public void homeOpensItsThreeScreens() {
        // setup() takes the activity through create, start, resume and visible, so its buttons are
        // laid out before they are clicked.
        MrjPhotoMainActivity home = Robolectric.buildActivity(MrjPhotoMainActivity.class).setup().get();
        click(home, R.id.main_start);
        // Each click is followed by a check against the screen it should open, in the order start,
        // work, about.
        next(home, MrjPhotoFrameActivity.class);
        click(home, R.id.main_work);
        next(home, MrjPhotoWorkActivity.class);
        click(home, R.id.main_about);
        next(home, MrjPhotoAboutActivity.class);
    }

    @Test
    public void aboutShowsANativeAdAndOpensTheProfiles() {
        MrjPhotoAboutActivity about = Robolectric.buildActivity(MrjPhotoAboutActivity.class).setup().get();
        idle();
        ViewGroup container = about.findViewById(R.id.native_ad_container);
        // The container gets its single child only after the posted load callback has run, and the
        // title carries the stub's placeholder advertiser name.
        assertEquals(1, container.getChildCount());
        assertEquals("Placeholder Advertiser", ((TextView) about.findViewById(R.id.native_ad_title)).getText());
        assertTrue(((ViewGroup) about.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);

        click(about, R.id.ivFacebook);
        // Right after the click nothing has started yet, because the profile launch is delayed.
        assertNull(shadowOf(about).getNextStartedActivity());
        // Advancing the paused main looper by two seconds runs the delayed launch, so the next
        // started activity is now the profile intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent facebook = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertTrue(facebook.getDataString().startsWith("https://www.facebook.com/profile.php"));

        click(about, R.id.ivInstagram);
        Intent instagram = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        // With no activity checking, the first click's intent goes straight to the app's package
        // and is recorded as started.
        assertEquals("com.instagram.android", instagram.getPackage());
        // Without the app, the browser opens the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, instagram.getData());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the plain VIEW intent for the same page resolves, to this made-up browser, so the
        // second click must start an intent with the same data and no package.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(page, browser);
        click(about, R.id.ivInstagram);
        Intent fallback = shadowOf(about).getNextStartedActivity();
        assertEquals(instagram.getData(), fallback.getData());
        assertNull(fallback.getPackage());

        click(about, R.id.ivBack);
        // The back button finishes the about screen instead of starting another one.
        assertTrue(about.isFinishing());
    }

    @Test
    public void framePickerShowsABannerAndANativeBanner() throws Exception {
        // The container holds the AdView as its first child, with the native banner's title and
        // sponsored label somewhere below it. findViewById searches the whole subtree, so their
        // exact position does not matter.
        ViewGroup container = openPicker().findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText());
        assertEquals("Placeholder Advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText());
        assertEquals("Sponsored", ((TextView) container.findViewById(R.id.native_ad_sponsored_label)).getText());
    }
}
