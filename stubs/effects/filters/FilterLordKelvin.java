// Stand-in for the Lord Kelvin filter: orange, warm.
package effects.filters;

import android.content.Context;

public class FilterLordKelvin extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterLordKelvin(Context context) {
        super(1.1f, .1f, 0, 0, 30, .4f, .8f, 0, 0, 20, 0, 0, .6f, 0, 0, 0, 0, 0, 1, 0);
    }
}
