// Stand-in for the Walden filter: pale yellow.
package effects.filters;

import android.content.Context;

public class FilterWalden extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterWalden(Context context) {
        super(.9f, .2f, 0, 0, 30, .35f, .75f, 0, 0, 40, 0, .1f, .7f, 0, 28, 0, 0, 0, 1, 0);
    }
}
