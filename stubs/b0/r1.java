/*
 * Stand-in for AndroidX's window insets controller on API 26 to 29: the system-UI flag
 * implementation of q1, where the light navigation-bar flag exists.
 */
package b0;

import android.view.Window;

import androidx.emoji2.text.o_2;

public final class r1 extends q1 {
    public r1(Window window, o_2 decorHelper, int mode) {
        super(window, decorHelper, mode);
    }
}
