// Stand-in for the Sutro filter: dark, purple.
package effects.filters;

import android.content.Context;

public class FilterSutro extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterSutro(Context context) {
        super(.7f, .1f, 0, 0, 0, .1f, .6f, .1f, 0, 0, .2f, .1f, .6f, 0, 10, 0, 0, 0, 1, 0);
    }
}
