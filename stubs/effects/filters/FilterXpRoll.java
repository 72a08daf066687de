// Stand-in for the XpRoll filter: cross-processed.
package effects.filters;

import android.content.Context;

public class FilterXpRoll extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterXpRoll(Context context) {
        super(1.3f, -.2f, 0, 0, -10, 0, 1.2f, 0, 0, -10, .25f, 0, .4f, 0, 10, 0, 0, 0, 1, 0);
    }
}
