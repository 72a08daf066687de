// Stand-in for the Toaster filter: burnt orange.
package effects.filters;

import android.content.Context;

public class FilterToaster extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterToaster(Context context) {
        super(1.2f, 0, 0, 0, 20, .3f, .7f, 0, 0, 0, 0, 0, .5f, 0, -10, 0, 0, 0, 1, 0);
    }
}
