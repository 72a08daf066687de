// Stand-in for the Sierra filter: faded, soft.
package effects.filters;

import android.content.Context;

public class FilterSierra extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterSierra(Context context) {
        super(.6f, .2f, .1f, 0, 25, .1f, .6f, .1f, 0, 40, .1f, .1f, .6f, 0, 50, 0, 0, 0, 1, 0);
    }
}
