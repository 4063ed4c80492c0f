/*
 * Stand-in for AndroidX's ContextCompat.getColor: the colour of a colour resource.
 */
package r;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
