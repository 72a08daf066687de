// Stand-in for GPUImage: applies a filter to a Bitmap on the CPU instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import java.util.List;

public class a_2 {
    private jp.co.cyberagent.android.gpuimage.b_2 filter;
    private Bitmap image;

    public a_2(Context context) {
    }

    public void f(jp.co.cyberagent.android.gpuimage.b_2 filter) {
        this.filter = filter;
    }

    public void g(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap c() {
        return filter.a(image);
    }

    public static void b(Bitmap bitmap, List<jp.co.cyberagent.android.gpuimage.b_2> filters,
            b_2<Bitmap> listener) {
        for (jp.co.cyberagent.android.gpuimage.b_2 f : filters) {
            listener.a(f.a(bitmap));
        }
    }

    public interface b_2<T> {
        void a(T t);
    }
}
