/*
 * A sticker drawn as one centred line of text over an optional background drawable. size measures
 * the text with textPaint, so setting the text, typeface or size changes the box on the next draw.
 * The box keeps its centre plus the drag offset. fire maps delete, edit and select to the
 * listener, which must be set before any touch.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A text sticker: one line of text over a background drawable sized to the text.
 */
public class TextStickerView extends StickerView {
    /**
     * Padding in pixels on every side between the text and the box edge.
     */
    private static final float PAD = 20;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "Text";
    private Drawable background;
    private float shadowRadius, shadowX, shadowY;
    private OnStickerActionListener listener;

    public interface OnStickerActionListener {
        void onDelete();

        void onSelect(TextStickerView view);

        void onEdit(TextStickerView view);

        void onBringToFront(TextStickerView view);
    }

    /** The id is not used. */
    public TextStickerView(Context context, int color, long id) {
        super(context, true);
        textPaint.setColor(color);
        textPaint.setTextSize(60);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageResource(int resId) {
        background = getResources().getDrawable(resId);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** "fonts/Default" or a missing asset gives the default typeface. */
    public void setTextTypeface(String assetPath) {
        Typeface typeface = Typeface.DEFAULT;
        // Only the ending of the path is checked, so any path ending in Default takes the default
        // typeface.
        if (!assetPath.endsWith("Default")) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
            } catch (RuntimeException e) {
                // Missing asset: keep the default.
            }
        }
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setFontSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        updateShadow();
    }

    public void setShadowX(int x) {
        shadowX = x;
        updateShadow();
    }

    public void setShadowY(int y) {
        shadowY = y;
        updateShadow();
    }

    private void updateShadow() {
        // The three setters share this, so each keeps the other two values; a radius of 0 removes
        // the shadow.
        textPaint.setShadowLayer(shadowRadius, shadowX, shadowY, Color.BLACK);
        invalidate();
    }

    public void setOperationListener(OnStickerActionListener listener) {
        this.listener = listener;
    }

    @Override
    void size(RectF r) {
        // The box is the text width plus 40 by the line height plus 40, e.g. 140 wide for text
        // measuring 100 px.
        r.set(0, 0, textPaint.measureText(text) + 2 * PAD,
                textPaint.descent() - textPaint.ascent() + 2 * PAD);
    }

    @Override
    void drawContent(Canvas canvas) {
        if (background != null) {
            // Bounds are cut to whole pixels.
            background.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
            background.draw(canvas);
        }
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // far enough to centre the glyphs vertically in the box.
        canvas.drawText(text, box.centerX(),
                box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    void fire(int action) {
        if (action == 0) {
            listener.onDelete();
        } else if (action == 1) {
            listener.onEdit(this);
        } else {
            listener.onSelect(this);
            listener.onBringToFront(this);
        }
    }
}
