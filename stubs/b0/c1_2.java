/*
 * Stand-in for AndroidX's WindowCompat.setDecorFitsSystemWindows.
 */
package b0;

import android.view.Window;

public final class c1_2 {
    private c1_2() {
    }

    public static void a(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
