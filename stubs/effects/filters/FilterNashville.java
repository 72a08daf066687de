// Stand-in for the Nashville filter: pink, warm.
package effects.filters;

import android.content.Context;

public class FilterNashville extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterNashville(Context context) {
        super(1, .1f, .1f, 0, 30, .1f, .7f, .1f, 0, 30, .2f, .1f, .6f, 0, 40, 0, 0, 0, 1, 0);
    }
}
