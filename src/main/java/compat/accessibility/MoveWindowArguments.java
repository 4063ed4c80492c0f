/*
 * Argument type of the accessibility action for moving a window, named only by class literal in the action
 * table of AccessibilityActionCompat.
 */
package compat.accessibility;

final class MoveWindowArguments {
    private MoveWindowArguments() {
    }
}
