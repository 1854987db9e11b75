/*
 * Holds six injected providers and turns them into an AlvoTecViewModel on demand. The constructor
 * only stores the providers and never calls them, so dependencies are resolved lazily. Each get
 * asks every provider once, in field order, and hands the results to the view model, including the
 * notice scheduler.
 */
package app.alvotec;

import app.reward.AlvoTecManager;
import app.reward.Logger;
import app.reward.StringResolver;
import api.AlvoTecApi;
import appprefs.UserStore;
import worker.AlvoTecNoticeScheduler;

import jp.melnetor.ui.comic.top.AlvoTecViewModel;

import javax.inject.Provider;

import provider.ValueProvider;

/**
 * Despite its name, this factory builds a new AlvoTecViewModel on every get.
 */
public final class ComicTopPresenterFactory implements ValueProvider {

    public final Provider<AlvoTecManager> comicProvider;

    public final Provider<StringResolver> sessionProvider;

    public final Provider<AlvoTecApi> settingsProvider;

    public final Provider<UserStore> repositoryProvider;

    public final Provider<Logger> eventProvider;

    public final Provider<AlvoTecNoticeScheduler> alvoTecNoticeAlarmManagerProvider;

    /**
     * Storing providers instead of values means that nothing here forces the manager, API, store,
     * logger or scheduler to exist before the first get.
     */
    public ComicTopPresenterFactory(Provider<AlvoTecManager> comicProvider,
                                    Provider<StringResolver> sessionProvider,
                                    Provider<AlvoTecApi> settingsProvider,
                                    Provider<UserStore> repositoryProvider,
                                    Provider<Logger> eventProvider,
                                    Provider<AlvoTecNoticeScheduler> alvoTecNoticeAlarmManagerProvider) {
        this.comicProvider = comicProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.eventProvider = eventProvider;
        this.alvoTecNoticeAlarmManagerProvider = alvoTecNoticeAlarmManagerProvider;
    }

    /**
     * This factory caches nothing. Whether two view models share a manager, store or scheduler
     * depends entirely on what the supplied providers return.
     */
    @Override
    public final Object get() {
        // Argument order must match the AlvoTecViewModel constructor exactly.
        return new AlvoTecViewModel(
                comicProvider.get(),
                sessionProvider.get(),
                settingsProvider.get(),
                repositoryProvider.get(),
                eventProvider.get(),
                alvoTecNoticeAlarmManagerProvider.get());
    }
}
