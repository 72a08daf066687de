/*
 * A sticker whose content is a bitmap. size gives StickerView the box, drawContent stretches the
 * bitmap into it, and fire turns control touches into listener calls. setBitmap and
 * setOperationListener must both be called before the view is drawn or touched.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A bitmap sticker: the bitmap at its own size, scaled down if larger than the view.
 */
public class BitmapStickerView extends StickerView {
    private Bitmap bitmap;
    private OnBitmapActionListener listener;

    public interface OnBitmapActionListener {
        void onDelete();

        void onSelect(BitmapStickerView view);

        void onBringToFront(BitmapStickerView view);
    }

    public BitmapStickerView(Context context) {
        super(context, false);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OnBitmapActionListener listener) {
        this.listener = listener;
    }

    @Override
    void size(RectF r) {
        r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Fit ratio: a 400x200 bitmap in a 320x480 view gives min(0.8, 2.4) = 0.8 and a 320x160
        // box. An s of 1 or more leaves the bitmap at its own size.
        float s = Math.min(getWidth() / r.right, getHeight() / r.bottom);
        if (s < 1) {
            r.set(0, 0, r.right * s, r.bottom * s);
        }
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, box, null);
    }

    @Override
    void fire(int action) {
        // Any action other than 0 selects, since this sticker has no edit control.
        if (action == 0) {
            listener.onDelete();
        } else {
            listener.onSelect(this);
            listener.onBringToFront(this);
        }
    }
}
