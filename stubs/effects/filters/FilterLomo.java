// Stand-in for the Lomo filter: high contrast, green cast.
package effects.filters;

import android.content.Context;

public class FilterLomo extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterLomo(Context context) {
        super(1.4f, -.1f, -.1f, 0, -35, -.1f, 1.4f, -.1f, 0, 0,
                -.1f, -.1f, 1.3f, 0, -20, 0, 0, 0, 1, 0);
    }
}
