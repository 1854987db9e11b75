/*
 * Supplies the event tracker for injection. Each get takes a Context and an AuthRepository from
 * their providers and builds a new FirebaseEventLogger, so callers never share one tracker
 * instance.
 */
package analytics2;

import android.content.Context;

import javax.inject.Provider;

import analytics.TrackingListener;
import app.auth.AuthRepository;

/** Builds the event tracker (Firebase Analytics events with the signed-in user's id) on every get. */
public final class ScreenTrackingProvider implements Provider<TrackingListener> {
    public final Provider<Context> contextProvider;

    public final Provider<AuthRepository> authRepositoryProvider;

    public ScreenTrackingProvider(Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    @Override
    public final TrackingListener get() {
        // The providers are asked on each call, not at construction.
        return new FirebaseEventLogger(contextProvider.get(), authRepositoryProvider.get());
    }
}
