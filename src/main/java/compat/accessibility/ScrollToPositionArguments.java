/*
 * Argument type of the accessibility action for scrolling to a row and column, named only by class literal in the action
 * table of AccessibilityActionCompat.
 */
package compat.accessibility;

final class ScrollToPositionArguments {
    private ScrollToPositionArguments() {
    }
}
