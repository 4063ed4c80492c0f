/*
 * Stand-in for AndroidX's InputContentInfoCompat: wraps the IME's platform InputContentInfo.
 */
package content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class InputContent {
    private final InputContentInfo info;

    /**
     * AndroidX accepts the platform object only through its static wrap method.
     */
    public InputContent(InputContentInfo info) {
        this.info = info;
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    public void requestPermission() {
        info.requestPermission();
    }

    public Object unwrap() {
        return info;
    }
}
