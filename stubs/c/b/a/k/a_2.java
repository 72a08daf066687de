// Stand-in for a colour-picker library: the Ok button listener.
package c.b.a.k;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColour, Integer[] allColours);
}
