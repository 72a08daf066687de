// Stand-in for the Hefe filter: warm, high contrast.
package effects.filters;

import android.content.Context;

public class FilterHefe extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterHefe(Context context) {
        super(1.3f, 0, 0, 0, -10, .25f, 1.1f, 0, 0, -20, 0, 0, .9f, 0, -20, 0, 0, 0, 1, 0);
    }
}
