/*
 * Stand-in for AndroidX Activity's OnBackPressedDispatcher: a back press goes to the newest
 * enabled callback, or to the fallback when none is enabled.
 */
package androidx.activity;

import java.util.ArrayDeque;
import java.util.Deque;

public final class OnBackPressedDispatcher {
    private final Deque<OnBackPressedCallback> callbacks = new ArrayDeque<>();
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** The owner is the activity whose lifetime the callback shares; it is kept for as long. */
    public void addCallback(Object owner, OnBackPressedCallback callback) {
        callbacks.addFirst(callback);
    }

    public void onBackPressed() {
        for (OnBackPressedCallback callback : callbacks) {
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }
}
