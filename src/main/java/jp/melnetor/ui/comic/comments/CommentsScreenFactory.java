package jp.melnetor.ui.comic.comments;

import listeners.FactoryHolder;

import app.reward.CoroutineDispatchers;

import appprefs.UserStore;

import javax.inject.Provider;

public final class CommentsScreenFactory implements ComicCommentsFragment.Factory {

    public final Provider<CoroutineDispatchers> viewModelProvider;
    public final Provider<ComicCommentsViewModel.Factory> factoryProvider;
    public final Provider<UserStore> adapterProvider;

    /**
     * The raw Provider parameter is assigned without a check. UserProvider must be a
     * Provider<UserStore> for the assignment to compile.
     */
    public CommentsScreenFactory(
            Provider viewModelProvider,
            FactoryHolder factoryProvider,
            Provider<UserStore> adapterProvider) {
        this.viewModelProvider = viewModelProvider;
        // This is an unchecked cast, so a FactoryHolder of another type fails only at use.
        this.factoryProvider = (Provider<ComicCommentsViewModel.Factory>) (Provider) factoryProvider;
        this.adapterProvider = adapterProvider;
    }
}
