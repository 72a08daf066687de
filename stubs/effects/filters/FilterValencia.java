// Stand-in for the Valencia filter: faded, warm.
package effects.filters;

import android.content.Context;

public class FilterValencia extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public FilterValencia(Context context) {
        super(.8f, .1f, .1f, 0, 30, .2f, .8f, .1f, 0, 20, .25f, .1f, .7f, 0, 20, 0, 0, 0, 1, 0);
    }
}
