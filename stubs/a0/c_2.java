/*
 * Stand-in for AndroidX's WindowInsetsControllerCompat: the system-bar operations the activity
 * uses. T hides the system bars, C lets them come back transiently by swipe, V shows them, O and N
 * give the status and navigation bars dark icons for the light scrims behind them.
 */
package a0;

public abstract class c_2 {
    public abstract void T();

    public abstract void C();

    public abstract void V();

    public abstract void O();

    public abstract void N();
}
