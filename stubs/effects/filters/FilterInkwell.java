// Stand-in for the Inkwell filter: greyscale.
package effects.filters;

import android.content.Context;

public class FilterInkwell extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterInkwell(Context context) {
        super(.3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0);
    }
}
