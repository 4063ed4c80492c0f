/*
 * Stand-in for an AndroidX Browser helper: the API 26 WebView setting, safe browsing on.
 */
package androidx.browser.trusted;

import android.webkit.WebSettings;

public final class b_2 {
    private b_2() {
    }

    public static void j(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
