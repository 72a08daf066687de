/*
 * Turns touches on an ImageView into a pan or pinch of its image matrix. The first finger down
 * copies the view's current matrix. Every move rebuilds matrix from saved plus the total offset or
 * scale since the gesture or pinch began, so rounding does not pile up, and then writes it back to
 * the view. mode records which of the two is running.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Drags (one finger) and zooms (two fingers) an ImageView through its image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final Matrix matrix = new Matrix(), saved = new Matrix();
    private final PointF start = new PointF(), mid = new PointF();
    private int mode = NONE;
    private float oldSpacing;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                matrix.set(view.getImageMatrix());
                saved.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldSpacing = spacing(event);
                // A second finger closer than 10 px keeps the one-finger drag. The check also
                // keeps oldSpacing away from zero before the division below.
                if (oldSpacing > 10) {
                    saved.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(saved);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    matrix.set(saved);
                    // Ratio of the current finger distance to the starting one, applied about the
                    // fixed midpoint: fingers 100 px apart that move to 200 px give scale 2.
                    float scale = spacing(event) / oldSpacing;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; a finger still down moves nothing until a new
            // down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
