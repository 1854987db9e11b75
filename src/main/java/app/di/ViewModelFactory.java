/*
 * Dagger factory for SplashViewModel: eleven providers come in through the constructor and a
 * twelfth, the error reporter, is fixed to a shared default instance. get() asks every provider
 * for a value and passes the twelve results to a new SplashViewModel, so each call yields a new
 * view model.
 */
package app.di;

import appprefs.UserStore;

import api.UserAuthApi;

import app.auth.AuthRepository;
import app.cache.CacheStore;
import app.reward.CoroutineDispatchers;
import app.reward.DeviceKeyProvider;
import app.reward.Logger;
import app.user2.LinkUserUseCase;

import crashreport.ErrorReporter;
import crashreport.ErrorReporterProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

import worker.AlvoTecNoticeScheduler;
import worker.TicketRecoveryNoticeAlarmManager;

public final class ViewModelFactory implements Factory<SplashViewModel> {

    /**
     * Each provider is read only in get(), once per view model built; the type argument, not the
     * field name, tells what it supplies.
     */
    public final Provider<UserAuthApi> settingsProvider;

    public final Provider<CoroutineDispatchers> apiServiceProvider;

    public final Provider<AuthRepository> userRepositoryProvider;

    public final Provider<LinkUserUseCase> analyticsProvider;

    public final Provider<CacheStore> networkProvider;

    public final Provider<Logger> cacheProvider;

    public final Provider<TicketRecoveryNoticeAlarmManager> storageProvider;

    public final Provider<DeviceKeyProvider> sessionProvider;

    public final Provider<ErrorReporter> loggerProvider;

    public final Provider<AlvoTecNoticeScheduler> dispatcherProvider;

    public final Provider<app.reward.ValueProvider> configProvider;

    public final Provider<UserStore> authProvider;

    public ViewModelFactory(Provider<CoroutineDispatchers> apiServiceProvider, Provider<UserStore> authProvider,
                            Provider<DeviceKeyProvider> sessionProvider, Provider<AuthRepository> userRepositoryProvider,
                            Provider<UserAuthApi> settingsProvider, Provider<Logger> cacheProvider,
                            Provider<LinkUserUseCase> analyticsProvider, Provider<CacheStore> networkProvider,
                            Provider<TicketRecoveryNoticeAlarmManager> storageProvider, Provider<AlvoTecNoticeScheduler> dispatcherProvider, Provider<app.reward.ValueProvider> configProvider
    ) {

        this.apiServiceProvider = apiServiceProvider;

        this.authProvider = authProvider;

        this.sessionProvider = sessionProvider;

        this.userRepositoryProvider = userRepositoryProvider;

        this.settingsProvider = settingsProvider;

        this.cacheProvider = cacheProvider;

        this.analyticsProvider = analyticsProvider;

        // Not a constructor parameter: the field takes ErrorReporterProvider.Default.instance. The
        // cast through raw Provider is unchecked, so the element type is not verified until a
        // value from get() is used as an ErrorReporter.
        this.loggerProvider = (Provider<ErrorReporter>) (Provider) ErrorReporterProvider.Default.instance;

        this.networkProvider = networkProvider;

        this.storageProvider = storageProvider;

        this.dispatcherProvider = dispatcherProvider;

        this.configProvider = configProvider;
    }

    @Override
    public final SplashViewModel get() {
        // The order matches the constructor's parameters except that the error reporter value is
        // inserted eighth, between the LinkUserUseCase and CacheStore values, giving
        // SplashViewModel twelve arguments.
        return new SplashViewModel(
                apiServiceProvider.get(),

                authProvider.get(),

                sessionProvider.get(),

                userRepositoryProvider.get(),

                settingsProvider.get(),

                cacheProvider.get(),

                analyticsProvider.get(),

                loggerProvider.get(),

                networkProvider.get(),

                storageProvider.get(),

                dispatcherProvider.get(),

                configProvider.get());
    }
}
