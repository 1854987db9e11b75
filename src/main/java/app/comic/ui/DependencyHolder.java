/*
 * Stores a Logger provider and a ServiceFactoryProvider, typed as a provider of
 * ComicVideoRewardManager.Factory, for later lookup; it builds nothing itself.
 */
package app.comic.ui;

import app.reward.ComicVideoRewardManager;

import app.reward.Logger;

import app.reward.ServiceFactoryProvider;

import javax.inject.Provider;

public final class DependencyHolder {

    public final Provider<Logger> repositoryProvider;
    public final Provider<ComicVideoRewardManager.Factory> listenerProvider;

    public DependencyHolder(Provider<Logger> repositoryProvider, ServiceFactoryProvider listenerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.listenerProvider = listenerProvider;
    }
}
