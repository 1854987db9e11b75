package app.deleteaccount;

import api.ResignApi;

import app.cache.CacheStore;

import app.reward.CoroutineDispatchers;

import app.reward.Logger;

import app.reward.StringResolver;

import appprefs.UserStore;

import inject.Provider2;

import provider.ValueProvider;

import worker.AlvoTecNoticeScheduler;

import worker.TicketRecoveryNoticeAlarmManager;

/**
 * Builds a new DeleteAccountViewModel on every get call from eight providers.
 */
public final class DeleteAccountViewModelFactory implements ValueProvider {

    public final Provider2<CoroutineDispatchers> dataSourceProvider;
    public final Provider2<StringResolver> preferencesProvider;
    public final Provider2<UserStore> apiProvider;
    public final Provider2<TicketRecoveryNoticeAlarmManager> analyticsProvider;
    public final Provider2<CacheStore> navigatorProvider;
    public final Provider2<AlvoTecNoticeScheduler> cacheProvider;
    public final Provider2<Logger> repositoryProvider;
    public final Provider2<ResignApi> resourceProvider;

    /**
     * No provider is read here, so every dependency is resolved again on each get.
     */
    public DeleteAccountViewModelFactory(Provider2<CoroutineDispatchers> dataSourceProvider, Provider2<StringResolver> preferencesProvider, Provider2<UserStore> apiProvider, Provider2<TicketRecoveryNoticeAlarmManager> analyticsProvider, Provider2<CacheStore> navigatorProvider, Provider2<AlvoTecNoticeScheduler> cacheProvider, Provider2<Logger> repositoryProvider, Provider2<ResignApi> resourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
        this.navigatorProvider = navigatorProvider;
        this.cacheProvider = cacheProvider;
        this.repositoryProvider = repositoryProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public final Object get() {
        // Arguments go in the constructor's order. When editing this list, match the declared
        // generic types rather than the field names, which do not describe what each provider
        // holds.
        return new jp.melnetor.ui.mypage.deleteaccount.DeleteAccountViewModel(
                dataSourceProvider.get(),
                preferencesProvider.get(),
                apiProvider.get(),
                analyticsProvider.get(),
                navigatorProvider.get(),
                cacheProvider.get(),
                repositoryProvider.get(),
                resourceProvider.get()
        );
    }
}
