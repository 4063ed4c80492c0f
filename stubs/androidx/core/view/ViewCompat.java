/*
 * Stand-in for AndroidX's ViewCompat.setOnApplyWindowInsetsListener: the platform insets are
 * wrapped for the listener and its result unwrapped for the platform; null clears the listener.
 */
package androidx.core.view;

import android.view.View;

import view.WindowInsetsListener;
import view.WindowInsetsWrapper;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, WindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener == null ? null
                : (target, insets) -> listener.onApplyWindowInsets(target, new WindowInsetsWrapper(insets)).toWindowInsets());
    }
}
