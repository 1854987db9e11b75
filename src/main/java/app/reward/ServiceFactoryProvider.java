/*
 * Provides a ServiceFactoryImpl that shares this object's three providers. get hands over the
 * providers themselves rather than their values, so resolving the ad unit id, logger and
 * visibility state waits until the returned factory's create runs.
 */
package app.reward;

import appprefs.PrefsAndAdProvider;

import javax.inject.Provider;

import provider.ValueProvider;

import state.VisibilityState;

public final class ServiceFactoryProvider implements ValueProvider {

    public final Provider<AdsUnitId> sessionProvider;

    public final Provider<Logger> eventProvider;

    public final Provider<VisibilityState> clientProvider;

    public ServiceFactoryProvider(PrefsAndAdProvider sessionProvider, Provider eventProvider, Provider clientProvider) {
        // The PrefsAndAdProvider becomes the ad unit id source through a raw Provider cast.
        this.sessionProvider = (Provider) sessionProvider;
        this.eventProvider = eventProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        return new ServiceFactoryImpl(sessionProvider, eventProvider, clientProvider);
    }
}
