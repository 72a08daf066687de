/*
 * Reuses StickerAdapter's image cells by turning the frame list into its thumbnail paths at
 * construction. Position i stays frame i, but frames added to the list later do not show, because
 * the path list is built once.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.adapter;

import android.content.Context;

import java.util.ArrayList;

import valmevik.dragymobmrgphoto.mrgieimgframe.model.FrameItem;

/**
 * The frame grid of the frame picker and of the editor's frames dialog: each frame's thumbnail.
 */
public class FrameAdapter extends StickerAdapter {
    public FrameAdapter(Context context, ArrayList<FrameItem> frameItems) {
        super(context, thumbnails(frameItems));
    }

    private static ArrayList<String> thumbnails(ArrayList<FrameItem> frameItems) {
        ArrayList<String> paths = new ArrayList<>();
        for (FrameItem item : frameItems) {
            paths.add(item.thumbnailPath);
        }
        return paths;
    }
}
