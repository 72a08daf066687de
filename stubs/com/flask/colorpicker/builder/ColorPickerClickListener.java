// Stand-in for a colour-picker library: the Ok button listener.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColour, Integer[] allColours);
}
