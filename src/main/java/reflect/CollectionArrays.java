/*
 * Copies a collection into an array the way Collection.toArray does, but trusts the iterator
 * rather than size() when the two disagree. Both copy methods first size the array from size(). If
 * more elements arrive, they grow it by about half; if fewer arrive, they trim it or mark where
 * the copied elements end. Empty input returns the shared EMPTY_REFERENCE_ARRAY or the caller's
 * own array. equalsNullable is a null-tolerant equality check.
 */
package reflect;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionArrays {
    /**
     * Null equals only null; otherwise the first argument's equals method decides, so argument
     * order can matter.
     */
    public static final boolean equalsNullable(final Object object, final Object object2) {
        if (object == null) {
            return object2 == null;
        }
        return object.equals(object2);
    }

    /**
     * A shared zero-length result, so an empty collection allocates nothing.
     */
    public static final Object[] EMPTY_REFERENCE_ARRAY = new Object[0];

    public static final Object[] toArray(Collection<?> collection) {
        int size = collection.size();
        if (size == 0) {
            return EMPTY_REFERENCE_ARRAY;
        }
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            return EMPTY_REFERENCE_ARRAY;
        }
        int index = 0;
        Object[] result = new Object[size];
        while (true) {
            // count is the number of elements copied so far, including the one stored next.
            int count = index + 1;
            result[index] = it.next();
            if (count >= result.length) {
                if (!it.hasNext()) {
                    return result;
                }
                // The collection grew while iterating: enlarge by about half.
                int newSize = (count * 3) + 1;
                // For example, with 10 copied, (10*3+1)>>>1 gives 15. The unsigned shift keeps the
                // result right even when count*3+1 passes the int range, up to about 1.43 billion.
                // Beyond that the value wraps to at most count, and the size is capped at
                // 2147483645, or OutOfMemoryError is thrown if it is already that large.
                int grownSize = newSize >>> 1;
                if (grownSize <= count) {
                    if (count >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                    newSize = 2147483645;
                } else {
                    newSize = grownSize;
                }
                result = Arrays.copyOf(result, newSize);
            } else if (!it.hasNext()) {
                // The iterator gave fewer elements than size() reported, so the copy is trimmed to
                // the exact count; for example, size() 5 with 3 elements yields a length-3 array.
                return Arrays.copyOf(result, count);
            }
            index = count;
        }
    }

    /**
     * Like toArray, but fills the caller's array when it is large enough. On empty input, it
     * writes null into slot 0 of a non-empty caller array and returns that array.
     */
    public static final Object[] toArrayInto(Collection<?> collection, Object[] array) {
        Object[] result;
        int size = collection.size();
        if (size == 0) {
            if (array.length > 0) {
                array[0] = null;
            }
            return array;
        }
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            if (array.length > 0) {
                array[0] = null;
            }
            return array;
        }
        int index = 0;
        if (size > array.length) {
            // The new array takes the caller array's component type, so passing a String[] gives
            // back a String[].
            Class<?> componentType = array.getClass().getComponentType();
            result = (Object[]) Array.newInstance(componentType, size);
        } else {
            result = array;
        }
        while (true) {
            int count = index + 1;
            result[index] = it.next();
            if (count >= result.length) {
                if (it.hasNext()) {
                    int newSize = (count * 3) + 1;
                    int grownSize = newSize >>> 1;
                    if (grownSize <= count) {
                        if (count >= 2147483645) {
                            throw new OutOfMemoryError();
                        }
                        newSize = 2147483645;
                    } else {
                        newSize = grownSize;
                    }
                    result = Arrays.copyOf(result, newSize);
                } else {
                    // An exact fill returns the array as it is, which may be the caller's own.
                    return result;
                }
            } else if (!it.hasNext()) {
                // A freshly allocated array is trimmed to the count. When the caller's array is
                // used, count is below its length here, so the null written next stays in bounds.
                if (result != array) {
                    return Arrays.copyOf(result, count);
                }
                // Mark the end of the copied elements in the caller's array.
                array[count] = null;
                return array;
            }
            index = count;
        }
    }

}
