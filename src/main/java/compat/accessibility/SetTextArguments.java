/*
 * Argument type of the accessibility action for setting text, named only by class literal in the action
 * table of AccessibilityActionCompat.
 */
package compat.accessibility;

final class SetTextArguments {
    private SetTextArguments() {
    }
}
