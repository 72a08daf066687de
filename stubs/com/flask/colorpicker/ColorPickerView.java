// Stand-in for a colour-picker library: the wheel types.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        /**
         * The library also has FLOWER.
         */
        CIRCLE
    }
}
