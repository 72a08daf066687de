// Stand-in for the Hudson filter: cool, blue.
package effects.filters;

import android.content.Context;

public class FilterHudson extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterHudson(Context context) {
        super(.9f, 0, 0, 0, 0, 0, 1, .1f, 0, 10, .1f, .1f, 1.2f, 0, 30, 0, 0, 0, 1, 0);
    }
}
