/*
 * Creates a ComicTopViewModel from four injected providers: dispatchers, the comic API, the user
 * store and the logger. The constructor only stores the providers, and get queries each one once
 * per call, so each get returns a separately constructed view model.
 */
package app.alvotec;

import app.reward.CoroutineDispatchers;
import app.reward.Logger;
import api.ComicApi;
import appprefs.UserStore;

import jp.melnetor.ui.comic.top.ComicTopViewModel;

import javax.inject.Provider;

import provider.ValueProvider;

public final class ComicTopViewModelFactory implements ValueProvider {

    public final Provider<CoroutineDispatchers> userProvider;

    public final Provider<ComicApi> settingsProvider;

    public final Provider<UserStore> repositoryProvider;

    public final Provider<Logger> eventProvider;

    public ComicTopViewModelFactory(Provider<CoroutineDispatchers> userProvider, Provider<ComicApi> settingsProvider, Provider<UserStore> repositoryProvider, Provider<Logger> eventProvider) {
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.eventProvider = eventProvider;
    }

    @Override
    public final Object get() {
        // The provider calls are evaluated left to right, in the same order as the view model's
        // constructor parameters.
        return new ComicTopViewModel(userProvider.get(), settingsProvider.get(), repositoryProvider.get(), eventProvider.get());
    }
}
