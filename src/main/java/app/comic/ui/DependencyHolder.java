package app.comic.ui;

import app.reward.ComicVideoRewardManager;

import app.reward.Logger;

import app.reward.ServiceFactoryProvider;

import inject.Provider2;

/**
 * Keeps the two providers only; nothing is fetched from them here.
 */
public final class DependencyHolder {

    public final Provider2<Logger> repositoryProvider;
    public final Provider2<ComicVideoRewardManager.Factory> listenerProvider;

    public DependencyHolder(Provider2<Logger> repositoryProvider, ServiceFactoryProvider listenerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.listenerProvider = listenerProvider;
    }
}
