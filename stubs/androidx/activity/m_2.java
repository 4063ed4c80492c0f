/*
 * Stand-in for an AndroidX deferred-cleanup Runnable: it destroys the temporary WebView it holds.
 * The index names the cleanup kind; only WebView teardown is used.
 */
package androidx.activity;

import android.webkit.WebView;

public final class m_2 implements Runnable {
    private final Object target;

    public m_2(int index, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((WebView) target).destroy();
    }
}
