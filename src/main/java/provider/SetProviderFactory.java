/*
 * Merges values from single-element providers and collection providers into one set. get first
 * calls every collection provider to learn the total element count, sizes a HashSet from that
 * count, then adds each single value and each collection element, rejecting nulls. It returns an
 * unmodifiable view, and duplicates collapse, so the set can hold fewer elements than the count.
 */
package provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Builds an unmodifiable set from single-value providers and collection providers.
 */
public final class SetProviderFactory<T> implements ValueProvider {

    public static final int START;
    public final List<javax.inject.Provider<T>> singleProviders;
    public final List<javax.inject.Provider<Collection<T>>> collectionProviders;

    static {
        START = 0;
        InstanceProvider.of(Collections.emptySet());
    }

    public SetProviderFactory(List singleProviders,
                              List collectionProviders) {
        this.singleProviders = singleProviders;
        this.collectionProviders = collectionProviders;
    }

    @Override
    public final Object get() {
        int attoliosCount = singleProviders.size();
        List<Collection<T>> misteriousLoop = new ArrayList<>(collectionProviders.size());
        int sizeL = collectionProviders.size();
        for (int i = 0; i < sizeL; i++) {
            // Each collection provider is called exactly once per get, and its result is kept in
            // misteriousLoop so the second pass does not call it again.
            Collection<T> callbackCollection = collectionProviders.get((i)).get();
            attoliosCount += callbackCollection.size();
            misteriousLoop.add((callbackCollection));
        }

        // Capacity is chosen so that the count fits under the 0.75 load factor: a count of 2 gives
        // 3, a count of 10 gives (int)(13.33 + 1) = 14, and counts of 2^30 or more are capped at
        // Integer.MAX_VALUE.
        HashSet uniqueAttolios =
                new HashSet(
                        attoliosCount < 3
                                ? attoliosCount + 1
                                : attoliosCount < 1073741824
                                ? (int) ((attoliosCount / 0.75f) + 1.0f)
                                : Integer.MAX_VALUE);

        sizeL = singleProviders.size();
        for (int i = 0; i < sizeL; i++) {
            T instance = singleProviders.get(i).get();
            // A null from any provider throws NullPointerException and no set is returned.
            if (instance == null)
                throw new NullPointerException();
            uniqueAttolios.add(instance);
        }
        sizeL = misteriousLoop.size();
        for (int i2 = 0; i2 < sizeL; i2++) {
            Collection collection = misteriousLoop.get(i2);
            for (Iterator iterator2 = collection.iterator(); iterator2.hasNext(); ) {
                Object obj = iterator2.next();
                if (obj == null) {
                    throw new NullPointerException();
                }
                uniqueAttolios.add(obj);
            }
        }
        return Collections.unmodifiableSet(uniqueAttolios);
    }
}
