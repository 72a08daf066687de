/*
 * Tests of the frame flow. Picking a frame and a photo opens the editor with both, and a cancelled
 * or unreadable pick opens nothing. The editor's frames dialog swaps the overlay, adding an image
 * asks for storage permission first, and touches pan and zoom the photo. Each test starts from
 * openEditor or openPicker in AppFlow.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoEditorActivity;

public class FramesTest extends AppFlow {
    private static Bitmap photo(MrjPhotoEditorActivity editor) {
        // The editor's main photo, as the bitmap its ImageView currently shows.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_img_main)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedFrameAndCroppedPhotoOpenTheEditor() throws Exception {
        MrjPhotoEditorActivity editor = openEditor(3, Color.RED);
        // The 400x200 photo comes back as its centre square, scaled to the screen's width.
        assertEquals(320, photo(editor).getWidth());
        assertEquals(320, photo(editor).getHeight());
        assertEquals(Color.RED, photo(editor).getPixel(10, 10));
        // Grid position 2 is frame 3, because the asset names count from 1.
        assertEquals("file:///android_asset/mobileframe/frame_3.png", MyApplication.selectedFrameUrl);
        ImageView frame = editor.findViewById(R.id.editor_img_frame);
        // The frame overlay has to load from its asset URL before it shows.
        waitFor(() -> frame.getDrawable() != null);
        // Each visit of the picker lists the 50 stickers once.
        openPicker();
        // A second visit still gives 50, not 100, so the sticker list is refilled rather than
        // added to.
        assertEquals(50, MyApplication.stickerUrls.size());
    }

    @Test
    public void cancelledOrFailedPickOpensNothing() throws Exception {
        openPicker();
        GridView grid = picker.findViewById(R.id.frames_grid);
        grid.performItemClick(null, 0, 0);
        // The first pick is cancelled in the system picker.
        crop(picker, null);
        assertFalse(editorStarted());
        grid.performItemClick(null, 1, 1);
        File notAnImage = File.createTempFile("note", ".txt");
        try (FileWriter out = new FileWriter(notAnImage)) {
            out.write("not an image");
        }
        // The second pick returns a text file that the cropper cannot decode; in both cases no
        // editor may start.
        crop(picker, notAnImage);
        assertFalse(editorStarted());
    }

    private boolean editorStarted() {
        // Drains every started intent, including those started for a result, so the queue is empty
        // for later checks.
        for (Intent intent; (intent = shadowOf(picker).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as an implicit pick, are skipped.
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(MrjPhotoEditorActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void framesDialogChangesTheOverlay() throws Exception {
        MrjPhotoEditorActivity editor = openEditor(1, Color.RED);
        ImageView frame = editor.findViewById(R.id.editor_img_frame);
        waitFor(() -> frame.getDrawable() != null);
        Drawable first = frame.getDrawable();
        click(editor, R.id.editor_rel_frames);
        // The dialog the editor showed last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Frames", ((TextView) dialog.findViewById(R.id.dialog_frames_txt_header)).getText().toString());
        GridView grid = dialog.findViewById(R.id.dialog_frames_grid);
        assertEquals(24, grid.getAdapter().getCount());
        // Position 5 is frame 6, and choosing it closes the dialog.
        grid.performItemClick(null, 5, 5);
        assertEquals("file:///android_asset/mobileframe/frame_6.png", MyApplication.selectedFrameUrl);
        assertFalse(dialog.isShowing());
        // A different drawable object shows the overlay was reloaded, not just kept.
        waitFor(() -> frame.getDrawable() != null && frame.getDrawable() != first);

        // A second control opens the same dialog, and its cancel button closes it.
        click(editor, R.id.editor_rel_frames_layout);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_frames_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addImageAsksForStorageThenReplacesThePhoto() throws Exception {
        MrjPhotoEditorActivity editor = openEditor(1, Color.RED);
        click(editor, R.id.editor_img_add_2);
        // The add button first requests the permission rather than opening the crop screen.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        int code = shadowOf(editor).getLastRequestedPermission().requestCode;
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The answer is fed in directly, as the system would deliver it after the user answered.
        editor.onRequestPermissionsResult(code, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        // The last request is still the permission's own: no crop screen.
        assertEquals(code, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        // A denial leaves the red photo in place.
        assertEquals(Color.RED, photo(editor).getPixel(10, 10));

        editor.onRequestPermissionsResult(code, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // A 300x500 blue photo crops to its 300x300 centre, scaled to 320, and replaces the red
        // one.
        crop(editor, png(300, 500, Color.BLUE));
        assertEquals(Color.BLUE, photo(editor).getPixel(10, 10));
        assertEquals(320, photo(editor).getHeight());
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoomThePhoto() throws Exception {
        MrjPhotoEditorActivity editor = openEditor(1, Color.RED);
        ImageView main = editor.findViewById(R.id.editor_img_main);
        touch(main, MotionEvent.ACTION_DOWN, 100, 100);
        touch(main, MotionEvent.ACTION_MOVE, 130, 150);
        touch(main, MotionEvent.ACTION_UP, 130, 150);
        float[] values = new float[9];
        main.getImageMatrix().getValues(values);
        // The drag from (100, 100) to (130, 150) moves the image 30 right and 50 down.
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(50, values[Matrix.MTRANS_Y], 0.01);

        // Fingers 100 px apart, then 200 px apart: twice the size.
        touch(main, MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 goes in the action's index bits, so this down belongs to the second
        // finger; the spacing is 200 - 100 = 100.
        main.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        // The second finger moves to 300, a spacing of 200, so the scale is 200 / 100 = 2 about
        // the midpoint (150, 100). MSCALE_X is not affected by the earlier translation.
        main.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 300));
        main.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
    }

    private static MotionEvent twoFingers(int action, float secondX) {
        // Pointer ids are 0 and 1; the first finger stays at (100, 100) and only the second
        // finger's x changes.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 100;
        coords[0].y = 100;
        coords[1].x = secondX;
        coords[1].y = 100;
        // Two pointers; zero times, meta and button state; precision 1; and zero device, edge
        // flags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
