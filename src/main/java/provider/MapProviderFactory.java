package provider;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

/**
 * Provides a {@link java.util.Map} of providers.
 */
public final class MapProviderFactory<K, V> extends MapProvider implements zf.a_2 {

    public MapProviderFactory(LinkedHashMap map) {
        super(map);
    }

    public static final class Builder<K, V> extends MapProvider.Builder<K, V, javax.inject.Provider<V>> {
        public Builder(int i) {
            super(i);
        }

        /** Adds the given entry to the Map. */
        public final void put(Class key, javax.inject.Provider provider) {
            AbstractMap map = providers;
            // A repeated key replaces the earlier provider; a null provider throws before the map
            // changes.
            map.put(key, nullChecks(provider));
        }

        /** Throws if the given provider is null. */
        private static javax.inject.Provider nullChecks(javax.inject.Provider provider) {
            if (provider == null)
                throw new NullPointerException("provider");
            return provider;
        }
    }

    @Override
    public final Object get() {
        // Returns the providers themselves; no provider's get() is called here.
        return providers;
    }
}
