/*
 * Stand-in for AndroidX's WindowInsetsControllerCompat: the system-bar operations the activity
 * uses. It hides the system bars, lets them come back transiently by swipe, shows them, and gives
 * the status and navigation bars dark icons for the light scrims behind them.
 */
package androidx.core.view;

public abstract class WindowInsetsControllerCompat {
    public abstract void hideSystemBars();

    public abstract void showTransientBarsBySwipe();

    public abstract void showSystemBars();

    public abstract void setAppearanceLightStatusBars();

    public abstract void setAppearanceLightNavigationBars();
}
