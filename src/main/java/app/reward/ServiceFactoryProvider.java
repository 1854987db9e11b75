package app.reward;

import appprefs.PrefsAndAdProvider;

import inject.Provider2;

import provider.ValueProvider;

import state.VisibilityState;

/**
 * Hands out a new ServiceFactoryImpl that keeps the providers, not resolved values.
 */
public final class ServiceFactoryProvider implements ValueProvider {

    public final Provider2<AdsUnitId> sessionProvider;

    public final Provider2<Logger> eventProvider;

    public final Provider2<VisibilityState> clientProvider;

    public ServiceFactoryProvider(PrefsAndAdProvider sessionProvider, Provider2 eventProvider, Provider2 clientProvider) {
        this.sessionProvider = sessionProvider;
        this.eventProvider = eventProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        // Passing providers defers resolution until each create call.
        return new ServiceFactoryImpl(sessionProvider, eventProvider, clientProvider);
    }
}
