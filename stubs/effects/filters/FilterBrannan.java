// Stand-in for the Brannan filter: dark, metallic.
package effects.filters;

import android.content.Context;

public class FilterBrannan extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterBrannan(Context context) {
        super(.8f, .2f, .1f, 0, 0, .2f, .9f, .1f, 0, -10, .1f, .1f, .8f, 0, -10, 0, 0, 0, 1, 0);
    }
}
