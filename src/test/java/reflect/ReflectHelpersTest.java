/*
 * Tests the reflection helpers. ClassReference compares classes after boxing primitives, while its
 * toString keeps the name as given. StubClassReference equals only other stubs. CollectionArrays
 * builds arrays from a collection's iterator, not its reported size, except that a size of 0
 * returns the shared empty array without iterating. toArrayInto follows the
 * Collection.toArray(T[]) contract.
 */
package reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.activity.ReferencedType;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;

public class ReflectHelpersTest {
    /** A collection whose size() reports one count while its iterator gives other elements. */
    static Collection<Object> sized(int size, Object... elements) {
        return new AbstractCollection<>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(elements).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void classReferencesCompareByTheirWrapperClass() {
        // int.class and Integer.class give equal references with equal hashes, yet a reference
        // never equals a bare Class.
        ClassReference primitive = new ClassReference(int.class);
        assertEquals(primitive, new ClassReference(Integer.class));
        assertEquals(primitive.hashCode(), new ClassReference(Integer.class).hashCode());
        assertNotEquals(primitive, new ClassReference(Long.class));
        assertNotEquals(primitive, Integer.class);
        assertEquals("int (Kotlin reflection is not available)", primitive.toString());

        // A stub is unequal, in both directions, to a real reference to ReferencedType, even
        // though its toString names that class.
        StubClassReference stub = new StubClassReference();
        assertEquals(stub, new StubClassReference());
        assertNotEquals(stub, new ClassReference(ReferencedType.class));
        assertNotEquals(new ClassReference(ReferencedType.class), stub);
        assertEquals(ReferencedType.class + " (Kotlin reflection is not available)", stub.toString());
    }

    @Test
    public void toArrayTrustsTheIteratorOverSize() {
        // Three elements with size 2 give three, and two with size 5 give two.
        assertArrayEquals(new Object[] {"a", "b", "c"}, CollectionArrays.toArray(sized(2, "a", "b", "c")));
        assertArrayEquals(new Object[] {"a", "b"}, CollectionArrays.toArray(sized(5, "a", "b")));
        // Size 0 returns the shared empty array even though the iterator still holds "a". An empty
        // iterator with size 3 also gives that array.
        assertSame(CollectionArrays.EMPTY_REFERENCE_ARRAY, CollectionArrays.toArray(sized(0, "a")));
        assertSame(CollectionArrays.EMPTY_REFERENCE_ARRAY, CollectionArrays.toArray(sized(3)));
    }

    @Test
    public void toArrayIntoFillsTheCallersArrayOrOneOfItsType() {
        String[] caller = {"x", "y", "z"};
        // If the elements fit, the caller's array is returned, with null in the slot after the
        // last element: 0 elements give [null, y, z] and 1 gives [a, null, z]. A full fit of 3
        // writes no null.
        assertSame(caller, CollectionArrays.toArrayInto(sized(0), caller));
        assertArrayEquals(new String[] {null, "y", "z"}, caller);
        assertSame(caller, CollectionArrays.toArrayInto(sized(1, "a"), caller));
        assertArrayEquals(new String[] {"a", null, "z"}, caller);
        assertSame(caller, CollectionArrays.toArrayInto(sized(3, "a", "b", "c"), caller));

        // An array that is too small, or left too long by a high size hint, is replaced by a new
        // String[] sized to the elements actually iterated.
        Object[] grown = CollectionArrays.toArrayInto(sized(2, "a", "b", "c"), new String[1]);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[] {"a", "b", "c"}, grown);
        Object[] trimmed = CollectionArrays.toArrayInto(sized(5, "a", "b"), new String[0]);
        assertEquals(String[].class, trimmed.getClass());
        assertArrayEquals(new String[] {"a", "b"}, trimmed);
        assertArrayEquals(new String[0], CollectionArrays.toArrayInto(sized(2), new String[0]));
    }

    @Test
    public void equalsNullableTreatsNullAsEqualOnlyToNull() {
        assertTrue(CollectionArrays.equalsNullable(null, null));
        assertFalse(CollectionArrays.equalsNullable(null, "a"));
        assertFalse(CollectionArrays.equalsNullable("a", null));
        // Values that are not null are compared with equals(), so distinct String instances with
        // the same text match.
        assertTrue(CollectionArrays.equalsNullable("a", new String("a")));
    }
}
