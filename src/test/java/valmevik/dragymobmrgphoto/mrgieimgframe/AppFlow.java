/*
 * Base for the UI tests. Its helpers drive real screens under Robolectric the way a user would and
 * hand on the next screen. Each started activity is read from the shadow's queue and then built
 * with setup, so a test walks home, picker, crop screen and editor in that order. The main looper
 * is paused, so posted work runs only when idle or waitFor advances it. waitFor also sleeps, so
 * background image loads can finish.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoEditorActivity;
import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoFrameActivity;
import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoMainActivity;

/**
 * Drives the app as a user does: home -> Start -> frame picker -> crop -> editor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {
    protected MrjPhotoFrameActivity picker;

    @After
    public void tearDown() {
        // Drops the Glide singleton after each test, so the next test builds Glide again for its
        // own application.
        Glide.tearDown();
    }

    /** Runs what is due on the main thread, with 20 ms for the frames that lay views out. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until done holds, for about 10 s at most. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 20 ms looper time plus 50 ms real sleep bound the wait; the final assert
        // fails the test if done never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static File png(int width, int height, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Written as a real PNG file in the app's cache directory, so the crop screen can read it
        // through a file URI.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes and removes the next started intent, so each call sees a later one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Home -> Start: the frame picker with its 24 frames. */
    protected MrjPhotoFrameActivity openPicker() throws Exception {
        MrjPhotoMainActivity home = Robolectric.buildActivity(MrjPhotoMainActivity.class).setup().get();
        home.findViewById(R.id.main_start).performClick();
        picker = next(home, MrjPhotoFrameActivity.class);
        GridView grid = picker.findViewById(R.id.frames_grid);
        // Waits until the adapter is set and holds all 24 frames.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 24);
        return picker;
    }

    /** Answers the crop screen that from started: the user picks image (null: cancels). */
    protected static void crop(Activity from, File image) {
        // The cropper itself starts the system picker for any image, and its result is faked here.
        // The cropper's own result code and data then go back to the screen that asked for the
        // crop, as the system would pass them.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(cropper).receiveResult(pick.intent, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                image == null ? null : new Intent().setData(Uri.fromFile(image)));
        shadowOf(from).receiveResult(request.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
    }

    /** Picks frame number frame (1-based) and a 400x200 photo of one colour: the editor opens. */
    protected MrjPhotoEditorActivity openEditor(int frame, int colour) throws Exception {
        openPicker();
        GridView grid = picker.findViewById(R.id.frames_grid);
        // The clicked view is null and the id equals the position, so the picker's listener must
        // rely only on the position.
        grid.performItemClick(null, frame - 1, frame - 1);
        crop(picker, png(400, 200, colour));
        return next(picker, MrjPhotoEditorActivity.class);
    }

    protected static boolean touch(View view, int action, float x, float y) {
        // One pointer at (x, y), with down and event times 0 and no meta state; the return is
        // whether the view handled it.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs what the click posted before the test looks at the result.
        idle();
    }
}
