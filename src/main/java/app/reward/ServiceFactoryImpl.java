package app.reward;

import async.Continuation;

import inject.Provider2;

import state.VisibilityState;

/**
 * Assisted factory: the parent continuation is supplied per call, and the rest is resolved from
 * providers.
 */
public final class ServiceFactoryImpl implements ComicVideoRewardManager.Factory {

    public final Provider2<AdsUnitId> sessionProvider;

    public final Provider2<Logger> eventProvider;

    public final Provider2<VisibilityState> clientProvider;

    public ServiceFactoryImpl(Provider2<AdsUnitId> sessionProvider, Provider2<Logger> eventProvider, Provider2<VisibilityState> clientProvider) {
        this.sessionProvider = sessionProvider;
        this.eventProvider = eventProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Every call resolves fresh values from the three providers; nothing is cached between
     * managers.
     */
    @Override
    public final ComicVideoRewardManager create(Continuation parent) {
        return new ComicVideoRewardManager(parent, sessionProvider.get(), eventProvider.get(), clientProvider.get());
    }
}
