// Stand-in for GPUImage: applies a filter to a Bitmap on the CPU instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.List;

public class GPUImage {
    private GPUImageFilter filter;
    private Bitmap image;

    /**
     * Context is ignored here; the library's constructor throws when the device lacks OpenGL ES
     * 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(image);
    }

    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
            ResponseListener<Bitmap> listener) {
        for (GPUImageFilter f : filters) {
            listener.response(f.apply(bitmap));
        }
    }

    public interface ResponseListener<T> {
        void response(T t);
    }
}
