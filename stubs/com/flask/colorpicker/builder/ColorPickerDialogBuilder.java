// Stand-in for a colour-picker library: builds a dialog with a wheel of colour swatches.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private int colour;
    private int density = 8;
    private String okLabel;
    private ColorPickerClickListener okListener;
    private String cancelLabel;
    private DialogInterface.OnClickListener cancelListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColour) {
        colour = initialColour;
        return this;
    }

    /**
     * Ignores the wheel type; the library draws the type it is given.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String label, ColorPickerClickListener listener) {
        okLabel = label;
        okListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String label, DialogInterface.OnClickListener listener) {
        cancelLabel = label;
        cancelListener = listener;
        return this;
    }

    // Swatches are the wheel's children 0..density-1, the centre swatch (the current choice) is
    // the last child; each view's tag is the colour it shows and the chosen swatch is selected.
    public Dialog build() {
        // Unlike the library's continuous wheel, this offers only density fully saturated hues
        // spaced evenly around a ring. If no swatch is clicked, Ok returns the initial colour.
        float dp = context.getResources().getDisplayMetrics().density;
        int side = (int) (36 * dp);
        int stroke = (int) (3 * dp);
        float radius = 100 * dp;
        FrameLayout wheel = new FrameLayout(context);
        wheel.setMinimumHeight((int) (2 * radius) + 2 * side);
        View centre = new View(context);
        paint(centre, colour, stroke);
        int[] chosen = {colour};
        Integer[] colours = new Integer[density];
        for (int n = 0; n < density; n++) {
            int c = Color.HSVToColor(new float[] {n * 360f / density, 1f, 1f});
            colours[n] = c;
            View swatch = new View(context);
            double angle = 2 * Math.PI * n / density;
            swatch.setTranslationX((float) (radius * Math.cos(angle)));
            swatch.setTranslationY((float) (radius * Math.sin(angle)));
            paint(swatch, c, c == colour ? stroke : 0);
            swatch.setOnClickListener(v -> {
                chosen[0] = c;
                for (int s = 0; s < density; s++) {
                    View other = wheel.getChildAt(s);
                    paint(other, (Integer) other.getTag(), other == v ? stroke : 0);
                }
                paint(centre, c, stroke);
            });
            wheel.addView(swatch, new FrameLayout.LayoutParams(side, side, Gravity.CENTER));
        }
        wheel.addView(centre, new FrameLayout.LayoutParams(2 * side, 2 * side, Gravity.CENTER));
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheel)
                .setPositiveButton(okLabel, (dialog, which) -> okListener.onClick(dialog, chosen[0], colours))
                .setNegativeButton(cancelLabel, cancelListener)
                .create();
    }

    private static void paint(View view, int colour, int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(colour);
        if (stroke > 0) {
            shape.setStroke(stroke, Color.BLACK);
        }
        view.setBackground(shape);
        view.setTag(colour);
        view.setSelected(stroke > 0);
    }
}
