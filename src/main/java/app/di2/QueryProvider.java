package app.di2;

import provider.ValueProvider;
import app.reward.CoroutineDispatchers;
import coroutine.DispatcherHolder;
import coroutine.MainDispatcher;
import mainthread.MainDispatcherHolder;
import scheduler.DefaultDispatcher;
import scheduler.IoDispatcher;

public final class QueryProvider implements ValueProvider {

    public static final class Holder {
        public static final QueryProvider INSTANCE = new QueryProvider();
    }

    /**
     * Reads the shared dispatcher holders and bundles them; computation is
     * DispatcherHolder.defaultDispatcher.
     */
    @Override
    public final Object get() {
        DefaultDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        MainDispatcher mainDispatcher = MainDispatcherHolder.mainDispatcher;
        IoDispatcher ioDispatcher = DispatcherHolder.ioDispatcher;
        DefaultDispatcher computationDispatcher = DispatcherHolder.defaultDispatcher;
        // Argument order is main, io, computation; swapping them hands the wrong dispatcher to
        // each slot.
        return new CoroutineDispatchers(mainDispatcher, ioDispatcher, computationDispatcher);
    }
}
