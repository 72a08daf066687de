/*
 * Adapter over a list of image paths: each grid cell is an ImageView into which Glide loads the
 * path at its position. The list is kept by reference, so a change to it needs
 * notifyDataSetChanged before the grid shows it.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid cells of images loaded with Glide from their paths (asset or file).
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> paths;

    public StickerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A recycled cell keeps its size and scale type; only a new one needs them set.
        if (imageView == null) {
            imageView = new ImageView(context);
            // 100 dp in pixels, e.g. 200 px at density 2.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Glide replaces any load still pending on a recycled view, so a fast scroll does not show
        // an older cell's image.
        Glide.with(context).load(paths.get(position)).into(imageView);
        return imageView;
    }
}
