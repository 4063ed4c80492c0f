/*
 * Stand-in for AndroidX's window insets controller on API 26 to 29: the system-UI flag
 * implementation of WindowInsetsControllerImpl, where the light navigation-bar flag exists.
 */
package androidx.core.view;

import android.view.Window;

public final class WindowInsetsControllerImpl26 extends WindowInsetsControllerImpl {
    public WindowInsetsControllerImpl26(Window window, SoftwareKeyboardControllerCompat decorHelper, int mode) {
        super(window, decorHelper, mode);
    }
}
