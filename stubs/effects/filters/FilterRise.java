// Stand-in for the Rise filter: soft, bright glow.
package effects.filters;

import android.content.Context;

public class FilterRise extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterRise(Context context) {
        super(1, .1f, .1f, 0, 35, .1f, 1, .1f, 0, 25, .1f, .1f, .9f, 0, 20, 0, 0, 0, 1, 0);
    }
}
