/*
 * Drives saving from the photo editor. The save button opens a confirmation dialog. Yes writes a
 * JPEG to the "Photo Frame" folder on external storage, shows a toast and opens the final screen,
 * while No writes nothing. saveDialog() and save() both click on the editor field, so each test
 * must set it through openEditor first. saved() reads the folder back so the tests can count and
 * decode the files. The final screen's share, home and folder buttons are checked against those
 * files.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoEditorActivity;
import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoFinalEditActivity;
import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoWorkActivity;

public class SaveTest extends AppFlow {
    /**
     * Each test sets this through openEditor before any call to saveDialog() or save(), both of
     * which click on it.
     */
    private MrjPhotoEditorActivity editor;

    private static File[] saved() {
        // listFiles returns null when the folder does not exist, for example before any save, so
        // this becomes an empty array and a count of 0.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Photo Frame").listFiles(File::isFile);
        return files == null ? new File[0] : files;
    }

    /**
     * Opens the dialog from the save button and checks its header and message, so the dialog
     * returned is the confirmation dialog and not some other one.
     */
    private Dialog saveDialog() {
        click(editor, R.id.editor_rel_save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Save", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        assertEquals("Would you like to save your work?",
                ((TextView) dialog.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
        return dialog;
    }

    /**
     * Presses Yes, expects the success toast, then returns the final screen started from the
     * editor. myWorkListsEverySave calls it twice on the same editor.
     */
    private MrjPhotoFinalEditActivity save() {
        saveDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertEquals("Image Saved successfully to SD Card...", ShadowToast.getTextOfLatestToast());
        return next(editor, MrjPhotoFinalEditActivity.class);
    }

    @Test
    public void yesSavesTheFramedPhotoAndTheFinalScreenSharesIt() throws Exception {
        editor = openEditor(2, Color.BLUE);
        ImageView frame = editor.findViewById(R.id.editor_img_frame);
        // Waiting until the frame has a drawable makes the saved image include the border checked
        // below.
        waitFor(() -> frame.getDrawable() != null);
        MrjPhotoFinalEditActivity done = save();
        File[] files = saved();
        assertEquals(1, files.length);
        // An example match is PhotoFrame_12345678_123456_123.jpg: 8 digits, then 6, then 3.
        assertTrue(files[0].getName().matches("PhotoFrame_\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        // At 320 by 320, (160, 160) is the centre of the image and (5, 160) lies five pixels in
        // from the left edge at mid-height.
        assertEquals(320, jpeg.getWidth());
        assertEquals(320, jpeg.getHeight());
        // The photo inside, the frame's border at the edge.
        assertTrue(Color.blue(jpeg.getPixel(160, 160)) > 200 && Color.red(jpeg.getPixel(160, 160)) < 50);
        assertTrue(Color.red(jpeg.getPixel(5, 160)) > 200 && Color.blue(jpeg.getPixel(5, 160)) < 80);
        ImageView shown = done.findViewById(R.id.share_image);
        // Bitmap does not override equals, so this needs the very same object that
        // MyApplication.captureBitmap holds.
        assertEquals(MyApplication.captureBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        click(done, R.id.share);
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The share intent points at the saved file through a file URI, so the shared image is the
        // one decoded above.
        assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Home closes the whole chain at once: the final screen, the editor and the frame picker
        // opened before it.
        click(done, R.id.home);
        assertTrue(done.isFinishing());
        assertTrue(editor.isFinishing());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void noSavesNothing() throws Exception {
        editor = openEditor(1, Color.BLUE);
        Dialog dialog = saveDialog();
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        // saved() turns a missing folder into an empty array, so this holds whether or not the
        // folder exists.
        assertEquals(0, saved().length);
    }

    @Test
    public void myWorkListsEverySave() throws Exception {
        editor = openEditor(1, Color.BLUE);
        save();
        // Two saves on the same editor write two files, and the second final screen leads to My
        // Work.
        MrjPhotoFinalEditActivity done = save();
        click(done, R.id.iv_folder);
        MrjPhotoWorkActivity work = next(done, MrjPhotoWorkActivity.class);
        assertTrue(done.isFinishing());
        // The grid shows one entry per saved file, 2 after the two saves above.
        assertEquals(2, ((GridView) work.findViewById(R.id.work_grid)).getAdapter().getCount());
    }
}
