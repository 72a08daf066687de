// Stand-in for the Amaro filter: bright, cool.
package effects.filters;

import android.content.Context;

public class FilterAmaro extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterAmaro(Context context) {
        super(.9f, .1f, 0, 0, 15, 0, 1.05f, .1f, 0, 15, 0, .1f, 1.15f, 0, 30, 0, 0, 0, 1, 0);
    }
}
