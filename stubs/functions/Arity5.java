/*
 * Stand-in for the Kotlin runtime's function type of arity 5, named only by its class literal.
 */
package functions;

public interface Arity5 {
}
