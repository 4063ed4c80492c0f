package compat.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * Never null once built, because the constructor substitutes a new action for null. toString
     * casts it to AccessibilityAction, so it must always be one.
     */
    public final Object action;
    /**
     * Either a legacy AccessibilityNodeInfo int constant or an android.R.id value. toString uses
     * it to find a name, but equals and hashCode ignore it.
     */
    public final int actionId;

    /**
     * Assigned exactly once in the static block. SCROLL_FORWARD and SCROLL_BACKWARD come from
     * legacy ids, while SCROLL_UP and SCROLL_DOWN wrap the platform's own constants.
     */
    public static final AccessibilityActionCompat SCROLL_FORWARD;
    public static final AccessibilityActionCompat SCROLL_BACKWARD;
    public static final AccessibilityActionCompat SCROLL_UP;
    public static final AccessibilityActionCompat SCROLL_DOWN;


    static {
        // The legacy entries pass no action object, so each one wraps a fresh AccessibilityAction
        // built from its int constant.
        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_FOCUS, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLEAR_FOCUS, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SELECT, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLEAR_SELECTION, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLICK, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_LONG_CLICK, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);

        // The third argument names the argument type that goes with the action; the constructor
        // does not keep it.
        new AccessibilityActionCompat(
                null,
                AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY,
                GranularityArguments.class
        );

        new AccessibilityActionCompat(
                null,
                AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY,
                GranularityArguments.class
        );

        new AccessibilityActionCompat(
                null,
                AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT,
                HtmlElementArguments.class
        );

        new AccessibilityActionCompat(
                null,
                AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT,
                HtmlElementArguments.class
        );
        // Both are built from legacy ids, so each holds a new AccessibilityAction rather than a
        // shared platform constant.
        SCROLL_FORWARD = new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        SCROLL_BACKWARD = new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_COPY, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_PASTE, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_CUT, null);

        new AccessibilityActionCompat(
                null,
                AccessibilityNodeInfo.ACTION_SET_SELECTION,
                SetSelectionArguments.class
        );

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_EXPAND, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_COLLAPSE, null);

        new AccessibilityActionCompat(null, AccessibilityNodeInfo.ACTION_DISMISS, null);

        new AccessibilityActionCompat(
                null,
                AccessibilityNodeInfo.ACTION_SET_TEXT,
                SetTextArguments.class
        );

        // From here on, entries pass the platform's predefined AccessibilityAction together with
        // its matching android.R.id, so the wrapped object is the platform's own instance.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen,
                null
        );

        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition,
                ScrollToPositionArguments.class
        );

        SCROLL_UP = new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp,
                null
        );

        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft,
                null
        );

        SCROLL_DOWN = new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown,
                null
        );

        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight,
                null
        );

        // Below API level 29 the check yields null, and the constructor builds new
        // AccessibilityAction(accessibilityActionPageUp, null) instead. The instance therefore
        // exists on every level, but it is the platform constant only on 29 and later.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP
                        : null,
                android.R.id.accessibilityActionPageUp,
                null
        );

        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN
                        : null,
                android.R.id.accessibilityActionPageDown,
                null
        );

        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT
                        : null,
                android.R.id.accessibilityActionPageLeft,
                null
        );

        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT
                        : null,
                android.R.id.accessibilityActionPageRight,
                null
        );

        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick,
                null
        );

        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress,
                SetProgressArguments.class
        );

        // The same fallback applies here with a threshold of API 26. Below it, a label-less action
        // is built from the id.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW
                        : null,
                android.R.id.accessibilityActionMoveWindow,
                MoveWindowArguments.class
        );

        // The tooltip actions use the platform constant only from API 28; older levels get a built
        // action.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP
                        : null,
                android.R.id.accessibilityActionShowTooltip,
                null
        );

        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP
                        : null,
                android.R.id.accessibilityActionHideTooltip,
                null
        );

        // Press-and-hold and IME enter need API 30 before the platform constant is used.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD
                        : null,
                android.R.id.accessibilityActionPressAndHold,
                null
        );

        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER
                        : null,
                android.R.id.accessibilityActionImeEnter,
                null
        );

        // The three drag actions use the platform constants from API 32 upward.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START
                        : null,
                android.R.id.accessibilityActionDragStart,
                null
        );

        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP
                        : null,
                android.R.id.accessibilityActionDragDrop,
                null
        );

        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL
                        : null,
                android.R.id.accessibilityActionDragCancel,
                null
        );

        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS
                        : null,
                android.R.id.accessibilityActionShowTextSuggestions,
                null
        );

        // Api34Actions.scrollInDirection() is called only on API 34 or later; lower levels pass
        // null and get a built action.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                        ? Api34Actions.scrollInDirection()
                        : null,
                android.R.id.accessibilityActionScrollInDirection,
                null
        );

    }

    // Wraps the given platform action, or creates one for the id when none is given.
    public AccessibilityActionCompat(Object action, int actionId, Class argumentClass) {
        this.actionId = actionId;
        // The substituted action has a null label, so toString can name it only through actionId.
        // This is the only place action is assigned.
        this.action = (action == null) ? new AccessibilityNodeInfo.AccessibilityAction(actionId, null) : action;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Any non-AccessibilityActionCompat, including null, is unequal.
        if (!(object instanceof AccessibilityActionCompat)) {
            return false;
        }
        object = ((AccessibilityActionCompat) object).action;
        // Only the wrapped actions are compared, so two instances with the same action object but
        // different ids are equal.
        if (this.action == null) {
            if (object != null) {
                return false;
            }
        } else if (!this.action.equals(object)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the action alone, which keeps it consistent with equals.
        return this.action != null ? this.action.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AccessibilityActionCompat: ");
        // When the id has no symbolic name and the action carries a label, the label is shown
        // instead. For example, an unknown id labelled "Archive" prints
        // "AccessibilityActionCompat: Archive".
        String name = ActionNames.symbolicName(this.actionId);
        if (name.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel() != null) {
            name = ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel().toString();
        }
        stringBuilder.append(name);
        return stringBuilder.toString();
    }
}
