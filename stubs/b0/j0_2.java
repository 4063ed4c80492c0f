/*
 * Stand-in for AndroidX's ViewCompat.setOnApplyWindowInsetsListener: the platform insets are
 * wrapped for the listener and its result unwrapped for the platform; null clears the listener.
 */
package b0;

import android.view.View;

import view.WindowInsetsListener;
import view.WindowInsetsWrapper;

public final class j0_2 {
    private j0_2() {
    }

    public static void u(View view, WindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener == null ? null
                : (target, insets) -> listener.onApplyWindowInsets(target, new WindowInsetsWrapper(insets)).toWindowInsets());
    }
}
