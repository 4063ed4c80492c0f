/*
 * Stand-in for AndroidX's WindowInsetsCompat: wraps the platform WindowInsets. getInsets gives the
 * insets of the types in a mask (1 status bars, 2 navigation bars, 4 caption bar, 8 IME,
 * 128 display cutout), which are the platform's own WindowInsets.Type bits.
 */
package view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsWrapper {
    private final WindowInsets insets;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public Insets getInsets(int typeMask) {
        android.graphics.Insets insets = this.insets.getInsets(typeMask);
        return new Insets(insets.left, insets.top, insets.right, insets.bottom);
    }
}
