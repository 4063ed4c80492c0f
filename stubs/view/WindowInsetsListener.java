/*
 * Stand-in for AndroidX's OnApplyWindowInsetsListener, over the wrapped insets.
 */
package view;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
