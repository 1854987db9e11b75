package app.alvotec;

import app.reward.AlvoTecManager;
import app.reward.Logger;
import app.reward.StringResolver;
import api.AlvoTecApi;
import appprefs.UserStore;

import jp.melnetor.ui.comic.top.AlvoTecViewModel;

import inject.Provider2;

import provider.ValueProvider;

/**
 * Despite its name, this factory builds a new AlvoTecViewModel on every get.
 */
public final class ComicTopPresenterFactory implements ValueProvider {

    public final Provider2<AlvoTecManager> comicProvider;

    public final Provider2<StringResolver> sessionProvider;

    public final Provider2<AlvoTecApi> settingsProvider;

    public final Provider2<UserStore> repositoryProvider;

    public final Provider2<Logger> eventProvider;

    /**
     * Field names do not match the types they hold; parameter order is the contract callers rely
     * on.
     */
    public ComicTopPresenterFactory(Provider2<AlvoTecManager> comicProvider,
                                    Provider2<StringResolver> sessionProvider,
                                    Provider2<AlvoTecApi> settingsProvider,
                                    Provider2<UserStore> repositoryProvider,
                                    Provider2<Logger> eventProvider) {
        this.comicProvider = comicProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.eventProvider = eventProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the AlvoTecViewModel constructor exactly.
        return new AlvoTecViewModel(
                comicProvider.get(),
                sessionProvider.get(),
                settingsProvider.get(),
                repositoryProvider.get(),
                eventProvider.get());
    }
}
