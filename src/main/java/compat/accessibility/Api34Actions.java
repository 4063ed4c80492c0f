/*
 * Platform accessibility actions added in API 34, kept apart so older levels never load them.
 */
package compat.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

final class Api34Actions {
    private Api34Actions() {
    }

    static AccessibilityNodeInfo.AccessibilityAction scrollInDirection() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
