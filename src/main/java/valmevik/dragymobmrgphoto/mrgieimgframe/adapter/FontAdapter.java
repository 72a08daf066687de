/*
 * Lets ArrayAdapter inflate or reuse each row, then replaces the text it set with the font's name
 * and applies that font's typeface, so each row previews its font.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import valmevik.dragymobmrgphoto.mrgieimgframe.model.FontItem;

/**
 * Font list rows: each font's name shown in its own typeface. The row layout is a TextView.
 */
public class FontAdapter extends ArrayAdapter<FontItem> {
    public FontAdapter(Context context, int layout, ArrayList<FontItem> fontItems) {
        super(context, layout, fontItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter throws unless the row layout is a TextView, and this cast needs that too.
        TextView row = (TextView) super.getView(position, convertView, parent);
        FontItem item = getItem(position);
        row.setText(item.name);
        row.setTypeface(item.typeface);
        return row;
    }
}
