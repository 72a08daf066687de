// Stand-in for the GPUImage filter: a 4x5 colour matrix applied on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    private final float[] m;

    /**
     * Unlike the library's pass-through shader filter, this takes a 4x5 colour matrix.
     */
    public GPUImageFilter(float... m) {
        this.m = m;
    }

    Bitmap apply(Bitmap src) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i], v = 0;
            float[] in = {c >> 16 & 255, c >> 8 & 255, c & 255, c >>> 24};
            for (int r = 0; r < 4; r++) {
                float s = m[r * 5 + 4];
                for (int k = 0; k < 4; k++) s += m[r * 5 + k] * in[k];
                v |= Math.max(0, Math.min(255, Math.round(s))) << (r == 3 ? 24 : 16 - 8 * r);
            }
            px[i] = v;
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
