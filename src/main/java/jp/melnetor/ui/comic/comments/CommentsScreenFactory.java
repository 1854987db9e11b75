package jp.melnetor.ui.comic.comments;

import listeners.FactoryHolder;

import app.reward.CoroutineDispatchers;

import appprefs.UserProvider;
import appprefs.UserStore;

import provider.Provider2;

public final class CommentsScreenFactory implements ComicCommentsFragment.Factory {

    public final Provider2<CoroutineDispatchers> viewModelProvider;
    public final Provider2<ComicCommentsViewModel.Factory> factoryProvider;
    public final Provider2<UserStore> adapterProvider;

    /**
     * The raw Provider2 parameter is assigned without a check. UserProvider must be a
     * Provider2<UserStore> for the assignment to compile.
     */
    public CommentsScreenFactory(
            Provider2 viewModelProvider,
            FactoryHolder factoryProvider,
            UserProvider adapterProvider) {
        this.viewModelProvider = viewModelProvider;
        // This is an unchecked cast, so a FactoryHolder of another type fails only at use.
        this.factoryProvider = (Provider2<ComicCommentsViewModel.Factory>) (Provider2) factoryProvider;
        this.adapterProvider = adapterProvider;
    }
}
