/*
 * Renders the launcher activity's whole window, decor included, into an ARGB bitmap and writes it
 * out as a PNG. The path is relative to the working directory, and FileOutputStream throws if the
 * target folder is missing.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoMainActivity;

/**
 * Starts the app in Robolectric: builds the launcher activity, lays it out and writes the screen
 * to target/screen.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MrjPhotoMainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has already measured and laid out the decor view, so its size is non-zero;
        // createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }
}
