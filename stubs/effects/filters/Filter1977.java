// Stand-in for the 1977 filter: rosy, faded.
package effects.filters;

import android.content.Context;

public class Filter1977 extends jp.co.cyberagent.android.gpuimage.GPUImageFilter {
    public Filter1977(Context context) {
        super(1, .1f, .1f, 0, 25, .15f, .7f, .1f, 0, 5, .35f, .1f, .8f, 0, 25, 0, 0, 0, 1, 0);
    }
}
