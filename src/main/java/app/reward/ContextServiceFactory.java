package app.reward;

import android.content.Context;

import provider.InstanceProvider;
import provider.ValueProvider;

import inject.Provider2;

/**
 * Each get builds a new AdsEnvironment from a context, logger and dispatchers.
 */
public final class ContextServiceFactory implements ValueProvider {

    public final Provider2<Context> contextProvider;

    public final Provider2<Logger> eventProvider;

    public final Provider2<CoroutineDispatchers> sessionProvider;

    /**
     * Raw providers are assigned to typed fields unchecked; a wrong type fails only at get.
     */
    public ContextServiceFactory(InstanceProvider contextProvider, Provider2 eventProvider, Provider2 sessionProvider) {
        this.contextProvider = contextProvider;
        this.eventProvider = eventProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        return new AdsEnvironment(contextProvider.get(), eventProvider.get(), sessionProvider.get());
    }
}
