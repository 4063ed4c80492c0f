/*
 * Stand-in for an AndroidX class that the project names only by its class literal.
 */
package androidx.activity;

public final class ReferencedType {
    private ReferencedType() {
    }
}
