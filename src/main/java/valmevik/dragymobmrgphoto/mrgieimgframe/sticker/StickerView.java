/*
 * Base class for stickers; subclasses supply size, drawContent and fire. Each draw and each first
 * touch rebuilds box through place: the content size from size, centred in the view, then shifted
 * by the summed drag offsets dx and dy. Touches try the controls first, then the box, and only a
 * touch on one of them is claimed; a drag then changes the offsets. inEdit decides whether the
 * frame and controls are drawn and can be hit.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Common part of the stickers: a content box centred in the view and moved by dragging, with a
 * frame, a delete control (top-left) and an optional edit control (top-right) while in edit.
 */
abstract class StickerView extends View {
    /**
     * Radius of the control circles in pixels, both as drawn and as the hit area.
     */
    static final float RADIUS = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean hasEdit;
    final RectF box = new RectF();
    private float dx, dy, lastX, lastY;
    private boolean drag, inEdit;

    StickerView(Context context, boolean hasEdit) {
        super(context);
        this.hasEdit = hasEdit;
        paint.setStrokeWidth(3);
    }

    /** Sets r to (0, 0, content width, content height). */
    abstract void size(RectF r);

    abstract void drawContent(Canvas canvas);

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** 0 delete, 1 edit, 2 select. */
    abstract void fire(int action);

    // Centred, then shifted by the drags so far.
    private void place() {
        size(box);
        // A 100x50 box in a 300x200 view with dx 10 and dy 0 lands at left 110, top 75.
        box.offset((getWidth() - box.width()) / 2 + dx, (getHeight() - box.height()) / 2 + dy);
    }

    private static boolean near(float x, float y, float cx, float cy) {
        return Math.hypot(x - cx, y - cy) <= RADIUS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        place();
        drawContent(canvas);
        if (!inEdit) {
            return;
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(box, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(box.left, box.top, RADIUS, paint);
        paint.setColor(Color.WHITE);
        float d = RADIUS / 2;
        canvas.drawLine(box.left - d, box.top - d, box.left + d, box.top + d, paint);
        canvas.drawLine(box.left - d, box.top + d, box.left + d, box.top - d, paint);
        if (hasEdit) {
            paint.setColor(Color.BLUE);
            canvas.drawCircle(box.right, box.top, RADIUS, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Rebuilt here so the hit tests use the box as it is now, not as it was last
                // drawn.
                place();
                // Controls are checked before the box, so a touch on the part of a circle outside
                // the box still hits it. Delete wins where the two circles overlap.
                if (inEdit && near(x, y, box.left, box.top)) {
                    fire(0);
                    return true;
                }
                if (inEdit && hasEdit && near(x, y, box.right, box.top)) {
                    fire(1);
                    return true;
                }
                if (!box.contains(x, y)) {
                    // Let the views below get the touch.
                    return false;
                }
                // bringToFront moves this view to the top of its parent, so it is drawn above its
                // siblings and gets touches before them.
                fire(2);
                bringToFront();
                drag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag) {
                    // lastX and lastY hold the previous event's point, so each move adds only the
                    // step since then: a down at (50, 50) and a move to (60, 55) add 10 and 5.
                    dx += x - lastX;
                    dy += y - lastY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = false;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
