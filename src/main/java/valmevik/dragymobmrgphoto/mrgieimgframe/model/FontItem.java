/*
 * Typeface and shown name of one font for the font list rows.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.model;

import android.graphics.Typeface;

public class FontItem {
    public Typeface typeface;
    public String name;
}
