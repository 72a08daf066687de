/*
 * Checks the editor's effects panel. Opening it fills a horizontal list with one thumbnail per
 * filter, in NAMES order. Tapping one shows the filtered photo, OK hides the panel, and opening it
 * again adds no more thumbnails.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import valmevik.dragymobmrgphoto.mrgieimgframe.activity.MrjPhotoEditorActivity;

public class EffectsTest extends AppFlow {
    private static final String[] NAMES = {"Original", "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson",
            "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden",
            "Xp roll"};

    private static int shownPixel(MrjPhotoEditorActivity editor) {
        ImageView main = editor.findViewById(R.id.editor_img_main);
        // The photo is one colour, so any single pixel, here (10, 10), tells which filter was
        // applied.
        return ((BitmapDrawable) main.getDrawable()).getBitmap().getPixel(10, 10);
    }

    @Test
    public void thumbnailsOfEachFilterApplyItToThePhoto() throws Exception {
        MrjPhotoEditorActivity editor = openEditor(1, Color.RED);
        click(editor, R.id.rel_effect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effect_lay).getVisibility());
        LinearLayout list = editor.findViewById(R.id.llhsList);
        waitFor(() -> list.getChildCount() == NAMES.length);
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], ((TextView) list.getChildAt(i).findViewById(R.id.tvEffectName)).getText().toString());
        }

        // Index 7 is Inkwell; a grey result has equal red, green and blue.
        list.getChildAt(7).findViewById(R.id.llThumb).performClick();
        int inkwell = shownPixel(editor);
        assertNotEquals(Color.RED, inkwell);
        assertEquals(Color.red(inkwell), Color.green(inkwell));
        assertEquals(Color.red(inkwell), Color.blue(inkwell));
        // Index 14 is Toaster, which must differ from both the grey result and the plain red.
        list.getChildAt(14).findViewById(R.id.llThumb).performClick();
        assertNotEquals(inkwell, shownPixel(editor));
        assertNotEquals(Color.RED, shownPixel(editor));
        // Original is chosen through the thumbnail image rather than its layout, and gives back
        // the unchanged red.
        list.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        assertEquals(Color.RED, shownPixel(editor));

        click(editor, R.id.edit_effctok);
        assertEquals(View.GONE, editor.findViewById(R.id.effect_lay).getVisibility());
        // The thumbnails are built once.
        click(editor, R.id.rel_effect);
        // A real sleep and an idle give any second fill time to add children before they are
        // counted.
        Thread.sleep(300);
        idle();
        assertEquals(NAMES.length, list.getChildCount());
    }
}
