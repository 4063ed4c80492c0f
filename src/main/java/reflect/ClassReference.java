/*
 * Wraps a plain Java Class as a ClassContainer whose text says that Kotlin reflection is not
 * available. Equality and hashing are decided by the class that ClassMappings.javaClassOf reports
 * for each reference, not by reading jClass directly. When the class is loaded, a static block
 * pairs the 23 interfaces Function0 through Function22 with their positions 0 to 22 and passes
 * the pairs to MapsKt.toMap.
 */
package reflect;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;

import mapping.ClassMappings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ClassReference implements ClassContainer {
    /**
     * Set once by the constructor with no null check; getJClass and toString read it directly.
     */
    public final Class jClass;

    public ClassReference(Class cls) {
        this.jClass = cls;
    }

    @Override
    public Class getJClass() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object object) {
        // Only another ClassReference can be equal, so a StubClassReference never matches even
        // when both resolve to the same class.
        return object instanceof ClassReference
                && ClassMappings.javaClassOf(this).equals(ClassMappings.javaClassOf((ClassReference) object));
    }

    @Override
    public int hashCode() {
        // Hashes the same mapped class that equals compares, so equal references always share a
        // hash.
        return ClassMappings.javaClassOf(this).hashCode();
    }

    @Override
    public String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }

    static {
        // One slot for each arity, so the array holds indices 0 to 22.
        final Class[] functionClasses = new Class[23];
        functionClasses[0] = Function0.class;
        functionClasses[1] = Function1.class;
        functionClasses[2] = Function2.class;
        functionClasses[3] = Function3.class;
        functionClasses[4] = Function4.class;
        functionClasses[5] = Function5.class;
        functionClasses[6] = Function6.class;
        functionClasses[7] = Function7.class;
        functionClasses[8] = Function8.class;
        functionClasses[9] = Function9.class;
        functionClasses[10] = Function10.class;
        functionClasses[11] = Function11.class;
        functionClasses[12] = Function12.class;
        functionClasses[13] = Function13.class;
        functionClasses[14] = Function14.class;
        functionClasses[15] = Function15.class;
        functionClasses[16] = Function16.class;
        functionClasses[17] = Function17.class;
        functionClasses[18] = Function18.class;
        functionClasses[19] = Function19.class;
        functionClasses[20] = Function20.class;
        functionClasses[21] = Function21.class;
        functionClasses[22] = Function22.class;
        List list = Arrays.asList(functionClasses);
        // Pairs each class with its index in the list.
        ArrayList pairs = new ArrayList<>(list.size());
        Iterator iterator = list.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Class cls = (Class) iterator.next();
            // With only 23 entries the index stays between 0 and 22, so this overflow guard does
            // not fire here.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            // For example, Function3.class is paired with 3, since each class sits at the index of
            // its own arity.
            pairs.add(new Pair(cls, index));
            index++;
        }
        MapsKt.toMap(pairs);
    }
}
