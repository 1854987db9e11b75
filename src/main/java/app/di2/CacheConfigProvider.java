/*
 * Supplies an Env value. get and the static createCacheConfig both build a fresh Env on every
 * call, and Holder.INSTANCE holds one shared provider instance.
 */
package app.di2;

import provider.ValueProvider;
import kotlin.collections.CollectionsKt;
import app.reward.Env;

import java.util.concurrent.TimeUnit;

public final class CacheConfigProvider implements ValueProvider<Env> {

    public static final class Holder {
        public static final CacheConfigProvider INSTANCE = new CacheConfigProvider();
    }

    public static Env createCacheConfig() {
        // The Env gets the list [10, 50] and one hour converted to milliseconds: 1 × 3,600,000 =
        // 3,600,000.
        return new Env(CollectionsKt.listOf(new Integer[]{10, 50}), TimeUnit.HOURS.toMillis(1L));
    }

    @Override
    public final Env get() {
        return createCacheConfig();
    }
}
