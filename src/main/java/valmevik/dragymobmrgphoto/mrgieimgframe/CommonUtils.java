/*
 * Two small helpers: a short toast, and a timestamp string for naming saved files.
 */
package valmevik.dragymobmrgphoto.mrgieimgframe;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Milliseconds are included, so two saves in the same second get different names.
    public static String getTimeStamp() {
        // Locale.US keeps the digits Western whatever the device language, so names sort alike
        // everywhere.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
