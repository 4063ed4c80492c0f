/*
 * Argument type of the accessibility action for setting a progress value, named only by class literal in the action
 * table of AccessibilityActionCompat.
 */
package compat.accessibility;

final class SetProgressArguments {
    private SetProgressArguments() {
    }
}
