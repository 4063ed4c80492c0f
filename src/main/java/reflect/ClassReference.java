/*
 * Wraps a plain Java Class as a ClassContainer whose text says that Kotlin reflection is not
 * available. Equality and hashing are decided by the class that ClassMappings.javaClassOf reports
 * for each reference, not by reading jClass directly. When the class is loaded, a static block
 * pairs the 23 interfaces Arity0 through Arity22 with their positions 0 to 22 and passes the pairs
 * to Maps.fromPairs.
 */
package reflect;

import collections.Maps;

import functions.Arity0;
import functions.Arity1;
import functions.Arity2;
import functions.Arity3;
import functions.Arity4;
import functions.Arity5;
import functions.Arity6;
import functions.Arity7;
import functions.Arity8;
import functions.Arity9;
import functions.Arity10;
import functions.Arity11;
import functions.Arity12;
import functions.Arity13;
import functions.Arity14;
import functions.Arity15;
import functions.Arity16;
import functions.Arity17;
import functions.Arity18;
import functions.Arity19;
import functions.Arity20;
import functions.Arity21;
import functions.Arity22;

import mapping.ClassMappings;

import tuples.ValuePair;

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
        super();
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
        final Class[] classArr2 = new Class[23];
        classArr2[0] = Arity0.class;
        classArr2[1] = Arity1.class;
        classArr2[2] = Arity2.class;
        classArr2[3] = Arity3.class;
        classArr2[4] = Arity4.class;
        classArr2[5] = Arity5.class;
        classArr2[6] = Arity6.class;
        classArr2[7] = Arity7.class;
        classArr2[8] = Arity8.class;
        classArr2[9] = Arity9.class;
        classArr2[10] = Arity10.class;
        classArr2[11] = Arity11.class;
        classArr2[12] = Arity12.class;
        classArr2[13] = Arity13.class;
        classArr2[14] = Arity14.class;
        classArr2[15] = Arity15.class;
        classArr2[16] = Arity16.class;
        classArr2[17] = Arity17.class;
        classArr2[18] = Arity18.class;
        classArr2[19] = Arity19.class;
        classArr2[20] = Arity20.class;
        classArr2[21] = Arity21.class;
        classArr2[22] = Arity22.class;
        List list = Arrays.asList(classArr2);
        // Pairs each class with its index in the list.
        ArrayList pairs = new ArrayList<>(list.size());
        Iterator iterator = list.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            // With only 23 entries the index stays between 0 and 22, so this overflow guard does
            // not fire here.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            Class cls = (Class) next;
            Integer boxedIndex = index;
            // For example, Arity3.class is paired with 3, since each class sits at the index of
            // its own arity.
            pairs.add(new ValuePair(cls, boxedIndex));
            index = nextIndex;
        }
        Maps.fromPairs(pairs);
    }
}
