/*
 * Stand-in for the Kotlin runtime's javaObjectType: the class a reference stands for, with a
 * primitive class replaced by its wrapper class.
 */
package mapping;

import java.lang.invoke.MethodType;

import reflect.ClassContainer;

public final class ClassMappings {
    private ClassMappings() {
    }

    public static Class<?> javaClassOf(ClassContainer reference) {
        return MethodType.methodType(reference.getJClass()).wrap().returnType();
    }
}
