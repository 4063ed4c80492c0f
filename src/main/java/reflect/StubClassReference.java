/*
 * A ClassContainer that always reports ReferencedType as its class. Because equals and hashCode
 * depend only on that constant, every instance equals every other and all of them share one hash.
 */
package reflect;

import androidx.activity.ReferencedType;

public final class StubClassReference implements ClassContainer {
    @Override
    public Class<?> getJClass() {
        return ReferencedType.class;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof StubClassReference
                && ReferencedType.class
                .equals(((StubClassReference) object).getJClass());
    }

    @Override
    public int hashCode() {
        return ReferencedType.class.hashCode();
    }

    @Override
    public String toString() {
        return ReferencedType.class + " (Kotlin reflection is not available)";
    }
}
