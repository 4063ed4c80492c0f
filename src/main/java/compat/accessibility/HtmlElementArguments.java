/*
 * Argument type of the accessibility action for moving to an HTML element, named only by class literal in the action
 * table of AccessibilityActionCompat.
 */
package compat.accessibility;

final class HtmlElementArguments {
    private HtmlElementArguments() {
    }
}
