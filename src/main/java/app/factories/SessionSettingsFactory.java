/*
 * Builds a new HeaderInterceptor on each get from the shared Env provider singleton and the
 * UserStore provider passed in.
 */
package app.factories;

import app.di2.CacheConfigProvider;

import app.reward.Env;

import appprefs.UserStore;

import javax.inject.Provider;

import provider.ValueProvider;

public final class SessionSettingsFactory implements ValueProvider {

    public final Provider<Env> sessionProvider;
    public final Provider<UserStore> settingsProvider;

    /**
     * The raw parameter is stored as a UserStore provider without a check; the cast happens only
     * when get resolves it.
     */
    public SessionSettingsFactory(Provider settingsProvider) {
        this.sessionProvider = CacheConfigProvider.Holder.INSTANCE;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        return new HeaderInterceptor(
                sessionProvider.get(),
                settingsProvider.get()
        );
    }
}
