/*
 * A reference to a Java class, as ClassReference and StubClassReference give it.
 */
package reflect;

public interface ClassContainer {
    Class<?> getJClass();
}
