/*
 * Stand-in for two AndroidX helpers that share this name. Built with (int, Activity) it installs
 * the splash below API 31: v() swaps the starting theme for the post-splash theme as on later
 * levels. Built with (View) it holds the decor view handed to the window insets controllers.
 */
package androidx.emoji2.text;

import android.app.Activity;
import android.view.View;

public final class o_2 {
    public final View view;
    private final Activity activity;

    public o_2(int kind, Activity activity) {
        this.activity = activity;
        this.view = null;
    }

    public o_2(View view) {
        this.activity = null;
        this.view = view;
    }

    public void v() {
        new y.b_2(activity).v();
    }
}
