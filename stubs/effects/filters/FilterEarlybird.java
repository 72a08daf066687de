// Stand-in for the Earlybird filter: sepia, warm.
package effects.filters;

import android.content.Context;

public class FilterEarlybird extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterEarlybird(Context context) {
        super(.8f, .3f, .1f, 0, 30, .3f, .7f, .1f, 0, 10, .15f, .2f, .5f, 0, 10, 0, 0, 0, 1, 0);
    }
}
