/*
 * Bundles kotlinx coroutine dispatchers into a CoroutineDispatchers value. Each get reads
 * Dispatchers and returns a new bundle, and Holder.INSTANCE is the shared instance.
 */
package app.di2;

import app.reward.CoroutineDispatchers;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class QueryProvider implements Factory<CoroutineDispatchers> {

    public static final class Holder {
        public static final QueryProvider INSTANCE = new QueryProvider();
    }

    /**
     * Reads the shared dispatchers and bundles them; computation is Dispatchers.Default.
     */
    @Override
    public final CoroutineDispatchers get() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        // Computation uses Dispatchers.getDefault, so computation work shares the default pool.
        CoroutineDispatcher computationDispatcher = Dispatchers.getDefault();
        // The dispatchers are passed in the order main, IO, computation.
        return new CoroutineDispatchers(mainDispatcher, ioDispatcher, computationDispatcher);
    }
}
