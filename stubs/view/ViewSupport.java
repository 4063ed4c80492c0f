/*
 * Stand-in for AndroidX's ViewCompat.performReceiveContent: hands a payload to the view's content
 * receiver and returns what it did not take, or null when it took everything. Below API 31 no
 * platform receiver exists, so a legacy payload is returned whole.
 */
package view;

import android.view.ContentInfo;
import android.view.View;

public final class ViewSupport {
    private ViewSupport() {
    }

    public static Object receiveContent(View view, Object payload) {
        if (payload instanceof ContentInfo) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        return payload;
    }
}
