/*
 * Pins down how AccessibilityActionCompat wraps platform actions. The tests cover its predefined
 * table, equality and hashing, which depend only on the wrapped action and ignore the separate id,
 * and toString. toString names legacy bit-flag ids and android.R.id action ids alike, uses a
 * custom action's label otherwise, and ends at ACTION_UNKNOWN.
 */
package compat.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityActionCompatTest {
    /**
     * Passes a null action and only an id, so toString has to work out the name from the id.
     */
    static String name(int actionId) {
        return new AccessibilityActionCompat(null, actionId, null).toString();
    }

    @Test
    public void tableWrapsLegacyIdsAndPlatformActions() {
        // The forward and backward entries wrap actions built from legacy int ids. Up and down
        // hold the platform singletons themselves.
        assertEquals(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, ((AccessibilityAction) AccessibilityActionCompat.SCROLL_FORWARD.action).getId());
        assertEquals(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, ((AccessibilityAction) AccessibilityActionCompat.SCROLL_BACKWARD.action).getId());
        assertSame(AccessibilityAction.ACTION_SCROLL_UP, AccessibilityActionCompat.SCROLL_UP.action);
        assertSame(AccessibilityAction.ACTION_SCROLL_DOWN, AccessibilityActionCompat.SCROLL_DOWN.action);
    }

    @Test
    public void equalityAndHashFollowTheWrappedActionAlone() {
        // Id 42 differs from SCROLL_UP's id, yet the two are equal, so the id takes no part in
        // equals or hashCode.
        AccessibilityActionCompat up = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_UP, 42, null);
        assertEquals(AccessibilityActionCompat.SCROLL_UP, up);
        assertEquals(AccessibilityActionCompat.SCROLL_UP.hashCode(), up.hashCode());
        // A null action with a legacy id still equals SCROLL_FORWARD, so the wrapped action is
        // derived from the id.
        assertEquals(AccessibilityActionCompat.SCROLL_FORWARD, new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertNotEquals(AccessibilityActionCompat.SCROLL_UP, AccessibilityActionCompat.SCROLL_DOWN);
        // A compat object is never equal to the raw platform action or to null.
        assertNotEquals(AccessibilityActionCompat.SCROLL_UP, AccessibilityAction.ACTION_SCROLL_UP);
        assertNotEquals(AccessibilityActionCompat.SCROLL_UP, null);
    }

    @Test
    public void toStringNamesKnownIdsAndFallsBackToTheLabel() {
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_FORWARD", AccessibilityActionCompat.SCROLL_FORWARD.toString());
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_UP", AccessibilityActionCompat.SCROLL_UP.toString());
        assertEquals("AccessibilityActionCompat: ACTION_SET_TEXT", name(AccessibilityNodeInfo.ACTION_SET_TEXT));
        assertEquals("AccessibilityActionCompat: ACTION_CLEAR_ACCESSIBILITY_FOCUS", name(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS));
        assertEquals("AccessibilityActionCompat: ACTION_PAGE_UP", name(android.R.id.accessibilityActionPageUp));
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_IN_DIRECTION", name(android.R.id.accessibilityActionScrollInDirection));
        // An id with no known name falls back to the action's label, or to ACTION_UNKNOWN when
        // there is no action.
        assertEquals("AccessibilityActionCompat: Archive",
                new AccessibilityActionCompat(new AccessibilityAction(0x7f090001, "Archive"), 0x7f090001, null).toString());
        assertEquals("AccessibilityActionCompat: ACTION_UNKNOWN", name(0x7f090001));
    }
}
