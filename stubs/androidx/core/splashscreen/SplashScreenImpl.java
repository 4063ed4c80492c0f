/*
 * Stand-in for AndroidX Core SplashScreen's installer below API 31: install() applies the
 * post-splash theme that the activity's starting theme names in its postSplashScreenTheme
 * attribute.
 */
package androidx.core.splashscreen;

import android.app.Activity;
import android.util.TypedValue;

public class SplashScreenImpl {
    private final Activity activity;

    public SplashScreenImpl(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true)) {
            activity.setTheme(value.resourceId);
        }
    }
}
