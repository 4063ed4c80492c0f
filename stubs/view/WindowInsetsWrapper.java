/*
 * Stand-in for AndroidX's WindowInsetsCompat: wraps the platform WindowInsets. Field a gives the
 * insets of the types in a mask (1 status bars, 2 navigation bars, 4 caption bar, 8 IME,
 * 128 display cutout), which are the platform's own WindowInsets.Type bits.
 */
package view;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    public final Impl a;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public WindowInsets toWindowInsets() {
        return a.insets;
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public t.c_2 f(int typeMask) {
            Insets insets = this.insets.getInsets(typeMask);
            return new t.c_2(insets.left, insets.top, insets.right, insets.bottom);
        }
    }
}
