package provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for providers of a {@link Map} whose values are held as providers.
 */
public abstract class MapProvider<K, V, V2> implements ValueProvider<Map<K, V2>> {

    public final Map<K, javax.inject.Provider<V>> providers;

    public MapProvider(LinkedHashMap linkedHashMap) {
        // Wraps without copying, so later changes to the given map show through this read-only
        // view.
        this.providers = Collections.unmodifiableMap(linkedHashMap);
    }

    public abstract static class Builder<K, V, V2> {

        public final LinkedHashMap<K, javax.inject.Provider<V>> providers;

        /**
         * For example, 2 gives 3, 12 gives 17, and anything from 2^30 up gives Integer.MAX_VALUE.
         */
        public Builder(int i) {
            // Capacity that holds i entries without rehashing at the default load factor
            providers = new LinkedHashMap(i < 3 ? i + 1 : i < 1073741824 ? (int) ((((float) i) / 0.75f) + 1.0f) : Integer.MAX_VALUE);
        }
    }
}
