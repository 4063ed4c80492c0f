/*
 * Argument type of the accessibility action for moving by a text granularity, named only by class literal in the action
 * table of AccessibilityActionCompat.
 */
package compat.accessibility;

final class GranularityArguments {
    private GranularityArguments() {
    }
}
