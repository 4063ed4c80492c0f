/*
 * Stand-in for AndroidX's window insets controller implementations. Mode 1 (API 30 and later)
 * works through the platform WindowInsetsController; mode 0 through the decor view's system-UI
 * visibility flags.
 */
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class WindowInsetsControllerImpl extends WindowInsetsControllerCompat {
    private final Window window;
    private final View decorView;
    private final boolean platform;

    public WindowInsetsControllerImpl(Window window, SoftwareKeyboardControllerCompat decorHelper, int mode) {
        this.window = window;
        this.decorView = decorHelper.view;
        this.platform = mode == 1;
    }

    private void setFlags(int add, int clear) {
        decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | add) & ~clear);
    }

    @Override
    public void hideSystemBars() {
        if (platform) {
            window.getInsetsController().hide(WindowInsets.Type.systemBars());
        } else {
            setFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 0);
        }
    }

    @Override
    public void showTransientBarsBySwipe() {
        if (platform) {
            window.getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            // Only the sticky flag is added here, whereas AndroidX's flag-based controller also
            // clears SYSTEM_UI_FLAG_IMMERSIVE for this behaviour.
            setFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, 0);
        }
    }

    @Override
    public void showSystemBars() {
        if (platform) {
            window.getInsetsController().show(WindowInsets.Type.systemBars());
        } else {
            setFlags(0, View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void setAppearanceLightStatusBars() {
        setLightBars(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void setAppearanceLightNavigationBars() {
        setLightBars(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    private void setLightBars(int appearance, int flag) {
        if (platform) {
            window.getInsetsController().setSystemBarsAppearance(appearance, appearance);
        } else {
            setFlags(flag, 0);
        }
    }
}
