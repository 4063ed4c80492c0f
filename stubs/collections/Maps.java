/*
 * Stand-in for the Kotlin runtime's mapOf(pairs): a map from each pair's first to its second.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tuples.ValuePair;

public final class Maps {
    private Maps() {
    }

    public static Map<Object, Object> fromPairs(List<?> pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Object pair : pairs) {
            map.put(((ValuePair) pair).first, ((ValuePair) pair).second);
        }
        return map;
    }
}
