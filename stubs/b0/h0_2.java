/*
 * Stand-in for AndroidX's ViewCompat.requestApplyInsets: asks for insets to be applied again.
 */
package b0;

import android.view.View;

public final class h0_2 {
    private h0_2() {
    }

    public static void c(View view) {
        view.requestApplyInsets();
    }
}
