/*
 * Stand-in for AndroidX Core SplashScreen's installer on API 31 and later: as below API 31, it
 * applies the post-splash theme that the starting theme names.
 */
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreenImpl31 extends SplashScreenImpl {
    public SplashScreenImpl31(Activity activity) {
        super(activity);
    }
}
