/*
 * Stand-in for AndroidX's SoftwareKeyboardControllerCompat as the window insets controllers take
 * it: it holds the decor view they set the system-UI flags on.
 */
package androidx.core.view;

import android.view.View;

public final class SoftwareKeyboardControllerCompat {
    public final View view;

    public SoftwareKeyboardControllerCompat(View view) {
        this.view = view;
    }
}
