/*
 * Drives the editor's text and bitmap stickers: adding them, selecting, moving and deleting them
 * by touch, and applying the font, size, shadow and colour controls to the selected text. The
 * tests read sticker internals through reflection. inEdit and box are private fields of each
 * sticker's direct superclass, textPaint and text belong to TextStickerView, and bitmap belongs to
 * BitmapStickerView. addText opens the editor on its first call and keeps the sticker container,
 * so addSticker only works after a first addText. New stickers are appended to the container, and
 * selecting a sticker moves it to the end, so the last child is the newest or most recently
 * touched one.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoEditorActivity;
import valmevik.dragymobmrgphoto.mrgieimgframe.sticker.BitmapStickerView;
import valmevik.dragymobmrgphoto.mrgieimgframe.sticker.TextStickerView;

public class StickersTest extends AppFlow {
    private MrjPhotoEditorActivity editor;
    /**
     * The editor's sticker container, whose children are read by index.
     */
    private ViewGroup container;

    @SuppressWarnings("unchecked")
    private static <T> T field(Object object, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    private static boolean inEdit(View sticker) throws Exception {
        // This works for both sticker kinds only because each declares inEdit on its direct
        // superclass.
        return field(sticker, sticker.getClass().getSuperclass(), "inEdit");
    }

    private static Paint paint(View sticker) throws Exception {
        // Valid only for a TextStickerView; Field.get throws IllegalArgumentException on any other
        // object.
        return field(sticker, TextStickerView.class, "textPaint");
    }

    /** The sticker's content box: a touch at its centre selects it and sets the box. */
    private static RectF select(View sticker) throws Exception {
        // The point (160, 160) must lie inside the sticker's box. The rect is copied, so later
        // moves don't change the box that was returned.
        touch(sticker, MotionEvent.ACTION_DOWN, 160, 160);
        touch(sticker, MotionEvent.ACTION_UP, 160, 160);
        return new RectF((RectF) field(sticker, sticker.getClass().getSuperclass(), "box"));
    }

    private TextStickerView addText() throws Exception {
        // The first call opens the editor and keeps its container; later calls in the same test
        // add more text to the same editor.
        if (editor == null) {
            editor = openEditor(1, Color.GRAY);
            container = editor.findViewById(R.id.editor_img_last);
        }
        click(editor, R.id.editor_rel_text);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_rel).getVisibility());
        click(editor, R.id.add_text);
        // The new text sticker is the container's last child.
        return (TextStickerView) container.getChildAt(container.getChildCount() - 1);
    }

    private BitmapStickerView addSticker(int position) throws Exception {
        // This relies on editor and container already being set by addText.
        click(editor, R.id.sticker_relativ);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sticker", ((TextView) dialog.findViewById(R.id.dialog_frames_txt_header)).getText().toString());
        GridView grid = dialog.findViewById(R.id.dialog_frames_grid);
        // The grid holds 50 stickers. Positions start at 0, so position 4 is stickers_5.png, as
        // the test checks.
        assertEquals(50, grid.getAdapter().getCount());
        int before = container.getChildCount();
        grid.performItemClick(null, position, position);
        // The sticker appears asynchronously. The test waits for exactly one new child, which then
        // sits at the old child count's index.
        waitFor(() -> container.getChildCount() == before + 1);
        return (BitmapStickerView) container.getChildAt(before);
    }

    @Test
    public void addTextThenEditAndDeleteIt() throws Exception {
        TextStickerView sticker = addText();
        // A new text sticker starts selected and white.
        assertTrue(inEdit(sticker));
        assertEquals(Color.WHITE, paint(sticker).getColor());
        RectF box = select(sticker);
        // A down-touch on the box's top-right corner opens the edit dialog, and one on the
        // top-left corner deletes the sticker, as checked below.
        touch(sticker, MotionEvent.ACTION_DOWN, box.right, box.top);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Hello");
        // button1 is the dialog's positive button, and it copies the typed text into the sticker's
        // text field.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals("Hello", field(sticker, TextStickerView.class, "text"));

        touch(sticker, MotionEvent.ACTION_DOWN, box.left, box.top);
        // indexOfChild returns -1 for a view that is not a child, so the sticker has been removed.
        assertEquals(-1, container.indexOfChild(sticker));
    }

    @Test
    public void fontSizeShadowAndColourReachTheSelectedText() throws Exception {
        TextStickerView sticker = addText();
        ListView fonts = editor.findViewById(R.id.font_style_list);
        assertEquals(21, fonts.getAdapter().getCount());
        // Entry 1 of the 21 fonts sets a non-default typeface, and entry 0 restores
        // Typeface.DEFAULT.
        fonts.performItemClick(null, 1, 1);
        assertNotEquals(Typeface.DEFAULT, paint(sticker).getTypeface());
        fonts.performItemClick(null, 0, 0);
        assertEquals(Typeface.DEFAULT, paint(sticker).getTypeface());

        SeekBar size = editor.findViewById(R.id.font_size_seek_size);
        size.setProgress(80);
        size.setProgress(10);
        // After setting 80 and then 10, the expected size is still 80, so the later, smaller value
        // must not reach the paint.
        assertEquals(80, paint(sticker).getTextSize(), 0.01);

        ((SeekBar) editor.findViewById(R.id.font_shadow_seekRadius)).setProgress(6);
        ((SeekBar) editor.findViewById(R.id.font_shadow_seekX)).setProgress(3);
        ((SeekBar) editor.findViewById(R.id.font_shadow_seekY)).setProgress(4);
        // Each shadow bar's progress lands in the paint unscaled: radius 6, dx 3 and dy 4.
        assertEquals(6, paint(sticker).getShadowLayerRadius(), 0.01);
        assertEquals(3, paint(sticker).getShadowLayerDx(), 0.01);
        assertEquals(4, paint(sticker).getShadowLayerDy(), 0.01);

        click(editor, R.id.edit_textcolor);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Child 4 of the picker's view is the fifth swatch whenever the wheel has more than four,
        // and its tag is the colour it shows.
        View swatch = ((ViewGroup) shadowOf(picker).getView()).getChildAt(4);
        swatch.performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once idle() has run, the chosen swatch's colour replaces the starting white.
        assertEquals((int) (Integer) swatch.getTag(), paint(sticker).getColor());
        assertNotEquals(Color.WHITE, paint(sticker).getColor());
    }

    @Test
    public void withoutTextTheSizeBarAndColourButtonAskForIt() throws Exception {
        editor = openEditor(1, Color.GRAY);
        click(editor, R.id.editor_rel_text);
        click(editor, R.id.edit_textcolor);
        // Without text, the colour button shows a toast instead of a picker. Resetting the toasts
        // makes the next check see only the size bar's own message.
        assertEquals("Please First click Edit Button ", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(editor, R.id.edit_textsize);
        SeekBar size = editor.findViewById(R.id.font_size_seek_size);
        // The size bar is driven by a real down and up touch at its centre, and that touch must
        // produce the prompt.
        touch(size, MotionEvent.ACTION_DOWN, size.getWidth() / 2f, size.getHeight() / 2f);
        touch(size, MotionEvent.ACTION_UP, size.getWidth() / 2f, size.getHeight() / 2f);
        assertEquals("Please add text first...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickersAreAddedSelectedMovedAndDeleted() throws Exception {
        TextStickerView text = addText();
        BitmapStickerView sticker = addSticker(4);
        Bitmap expected = BitmapFactory.decodeStream(editor.getAssets().open("sticker/stickers_5.png"));
        Bitmap shown = field(sticker, BitmapStickerView.class, "bitmap");
        // Only one pixel, at (48, 48), is compared between the shown bitmap and the decoded asset.
        assertEquals(expected.getPixel(48, 48), shown.getPixel(48, 48));
        assertTrue(inEdit(sticker));
        // The frame chosen stays the frame.
        assertEquals("file:///android_asset/mobileframe/frame_1.png", MyApplication.selectedFrameUrl);

        // Touching the text selects it, un-selects the sticker and brings the text to front.
        RectF box = select(text);
        assertTrue(inEdit(text));
        assertFalse(inEdit(sticker));
        // Selecting the text moves it to the end of the container, so it draws above the sticker.
        assertSame(text, container.getChildAt(container.getChildCount() - 1));
        touch(text, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        // A move of (20, 10) after a down-touch at the centre must shift the box by the same
        // amounts, to box.left + 20 and box.top + 10.
        touch(text, MotionEvent.ACTION_MOVE, box.centerX() + 20, box.centerY() + 10);
        // select() touches at (160, 160) again, which must still fall inside the moved box.
        RectF moved = select(text);
        assertEquals(box.left + 20, moved.left, 0.01);
        assertEquals(box.top + 10, moved.top, 0.01);

        RectF stickerBox = select(sticker);
        assertTrue(inEdit(sticker));
        assertFalse(inEdit(text));
        // A touch outside the box passes through to the views below.
        assertFalse(sticker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0)));
        // The box's top-left corner deletes bitmap stickers too.
        touch(sticker, MotionEvent.ACTION_DOWN, stickerBox.left, stickerBox.top);
        assertEquals(-1, container.indexOfChild(sticker));
    }
}
