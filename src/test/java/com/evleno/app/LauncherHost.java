/*
 * The start command's host: launches LauncherActivity in Robolectric as the launcher does, with a
 * MAIN intent, or with a VIEW intent for the link given as -Dlink=..., and prints what the
 * activity shows at launch and once the five-second splash timeout has passed.
 */
package com.evleno.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherHost {
    @Test
    public void start() {
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        System.out.println("Launched with " + intent);
        System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        print(activity, "At launch");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        print(activity, "After 5 s");
    }

    private static void print(LauncherActivity activity, String when) {
        System.out.println(when + ": splash overlay " + shown(activity, R.id.splash_overlay)
                + ", offline overlay " + shown(activity, R.id.offline_overlay)
                + ", progress bar " + shown(activity, R.id.loading_progress)
                + ", fullscreen video " + shown(activity, R.id.fullscreen_video_container));
    }

    private static String shown(LauncherActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }
}
