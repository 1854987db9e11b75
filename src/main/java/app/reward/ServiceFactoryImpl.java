/*
 * Implements ComicVideoRewardManager.Factory so that a reward manager can be built for whichever
 * activity asks for one.
 */
package app.reward;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Provider;

import state.VisibilityState;

/**
 * Assisted factory: the activity is supplied per call, and the rest is resolved from providers.
 */
public final class ServiceFactoryImpl implements ComicVideoRewardManager.Factory {

    public final Provider<AdsUnitId> sessionProvider;

    public final Provider<Logger> eventProvider;

    public final Provider<VisibilityState> clientProvider;

    public ServiceFactoryImpl(Provider<AdsUnitId> sessionProvider, Provider<Logger> eventProvider, Provider<VisibilityState> clientProvider) {
        this.sessionProvider = sessionProvider;
        this.eventProvider = eventProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final ComicVideoRewardManager create(AppCompatActivity parent) {
        return new ComicVideoRewardManager(parent, sessionProvider.get(), eventProvider.get(), clientProvider.get());
    }
}
