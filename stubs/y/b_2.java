/*
 * Stand-in for AndroidX Core SplashScreen's installer on API 31 and later: it applies the
 * post-splash theme that the activity's starting theme names in its postSplashScreenTheme
 * attribute.
 */
package y;

import android.app.Activity;
import android.util.TypedValue;

public final class b_2 {
    private final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    public void v() {
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true)) {
            activity.setTheme(value.resourceId);
        }
    }
}
