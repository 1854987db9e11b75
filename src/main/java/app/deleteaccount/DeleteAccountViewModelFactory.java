/*
 * Builds a new DeleteAccountViewModel on each get call from eight injected providers. How each
 * dependency is scoped is decided by its provider, not here.
 */
package app.deleteaccount;

import api.ResignApi;

import app.cache.CacheStore;

import app.reward.CoroutineDispatchers;

import app.reward.Logger;

import app.reward.StringResolver;

import appprefs.UserStore;

import javax.inject.Provider;

import provider.ValueProvider;

import worker.AlvoTecNoticeScheduler;

import worker.TicketRecoveryNoticeAlarmManager;

public final class DeleteAccountViewModelFactory implements ValueProvider {

    public final Provider<CoroutineDispatchers> dataSourceProvider;
    public final Provider<StringResolver> preferencesProvider;
    public final Provider<UserStore> apiProvider;
    public final Provider<TicketRecoveryNoticeAlarmManager> analyticsProvider;
    public final Provider<CacheStore> navigatorProvider;
    public final Provider<AlvoTecNoticeScheduler> cacheProvider;
    public final Provider<Logger> repositoryProvider;
    public final Provider<ResignApi> resourceProvider;

    /**
     * Only stores the providers; none is asked for a value until get runs, so constructing this
     * factory creates no dependencies.
     */
    public DeleteAccountViewModelFactory(Provider<CoroutineDispatchers> dataSourceProvider, Provider<StringResolver> preferencesProvider, Provider<UserStore> apiProvider, Provider<TicketRecoveryNoticeAlarmManager> analyticsProvider, Provider<CacheStore> navigatorProvider, Provider<AlvoTecNoticeScheduler> cacheProvider, Provider<Logger> repositoryProvider, Provider<ResignApi> resourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
        this.navigatorProvider = navigatorProvider;
        this.cacheProvider = cacheProvider;
        this.repositoryProvider = repositoryProvider;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Each provider is asked in the constructor's parameter order. Field names do not match the
     * types they supply, for example apiProvider yields UserStore and resourceProvider yields
     * ResignApi, so match arguments by type when reordering.
     */
    @Override
    public final Object get() {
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
