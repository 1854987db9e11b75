/*
 * Creates an AdsEnvironment from an Android Context, a logger and coroutine dispatchers. The
 * context arrives as a Dagger InstanceFactory, which wraps one fixed instance, so every
 * environment built here receives the same context.
 */
package app.reward;

import android.content.Context;

import dagger.internal.InstanceFactory;
import provider.ValueProvider;

import javax.inject.Provider;

public final class ContextServiceFactory implements ValueProvider {

    public final Provider<Context> contextProvider;

    public final Provider<Logger> eventProvider;

    public final Provider<CoroutineDispatchers> sessionProvider;

    public ContextServiceFactory(InstanceFactory contextProvider, Provider eventProvider, Provider sessionProvider) {
        this.contextProvider = contextProvider;
        this.eventProvider = eventProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // The logger and dispatchers are fetched anew on each call, whereas the context is the
        // same object each time.
        return new AdsEnvironment(contextProvider.get(), eventProvider.get(), sessionProvider.get());
    }
}
