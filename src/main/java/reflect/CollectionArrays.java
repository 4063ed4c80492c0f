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
        int i = 0;
        Object[] copyOf = new Object[size];
        while (true) {
            // i2 counts the elements copied so far, including the one stored next.
            int i2 = i + 1;
            copyOf[i] = it.next();
            if (i2 >= copyOf.length) {
                if (!it.hasNext()) {
                    return copyOf;
                }
                // The collection grew while iterating: enlarge by about half.
                int i3 = (i2 * 3) + 1;
                // For example, with 10 copied, (10*3+1)>>>1 gives 15. The unsigned shift keeps the
                // result right even when i2*3+1 passes the int range, up to about 1.43 billion.
                // Beyond that the value wraps to at most i2, and the size is capped at 2147483645,
                // or OutOfMemoryError is thrown if it is already that large.
                int i4 = i3 >>> 1;
                if (i4 <= i2) {
                    if (i2 >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                    i3 = 2147483645;
                } else {
                    i3 = i4;
                }
                copyOf = Arrays.copyOf(copyOf, i3);
            } else if (!it.hasNext()) {
                // The iterator gave fewer elements than size() reported, so the copy is trimmed to
                // the exact count; for example, size() 5 with 3 elements yields a length-3 array.
                return Arrays.copyOf(copyOf, i2);
            }
            i = i2;
        }
    }

    /**
     * Like toArray, but fills the caller's array when it is large enough. On empty input, it
     * writes null into slot 0 of a non-empty caller array and returns that array.
     */
    public static final Object[] toArrayInto(Collection<?> collection, Object[] objArr) {
        Object[] newInstance;
        int size = collection.size();
        if (size == 0) {
            if (objArr.length > 0) {
                objArr[0] = null;
            }
            return objArr;
        }
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            if (objArr.length > 0) {
                objArr[0] = null;
            }
            return objArr;
        }
        int i = 0;
        if (size > objArr.length) {
            // The new array takes the caller array's component type, so passing a String[] gives
            // back a String[].
            Class<?> componentType = objArr.getClass().getComponentType();
            Object newInstance2 = Array.newInstance(componentType, size);
            newInstance = (Object[]) newInstance2;
        } else {
            newInstance = objArr;
        }
        while (true) {
            int i2 = i + 1;
            newInstance[i] = it.next();
            if (i2 >= newInstance.length) {
                if (it.hasNext()) {
                    int i3 = (i2 * 3) + 1;
                    int i4 = i3 >>> 1;
                    if (i4 <= i2) {
                        if (i2 >= 2147483645) {
                            throw new OutOfMemoryError();
                        }
                        i3 = 2147483645;
                    } else {
                        i3 = i4;
                    }
                    newInstance = Arrays.copyOf(newInstance, i3);
                } else {
                    // An exact fill returns the array as it is, which may be the caller's own.
                    return newInstance;
                }
            } else if (!it.hasNext()) {
                // A freshly allocated array is trimmed to the count. When the caller's array is
                // used, i2 is below its length here, so the null written next stays in bounds.
                if (newInstance != objArr) {
                    return Arrays.copyOf(newInstance, i2);
                }
                // Mark the end of the copied elements in the caller's array.
                objArr[i2] = null;
                return objArr;
            }
            i = i2;
        }
    }

}
