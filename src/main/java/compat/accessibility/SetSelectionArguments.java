/*
 * Argument type of the accessibility action for setting a text selection, named only by class literal in the action
 * table of AccessibilityActionCompat.
 */
package compat.accessibility;

final class SetSelectionArguments {
    private SetSelectionArguments() {
    }
}
