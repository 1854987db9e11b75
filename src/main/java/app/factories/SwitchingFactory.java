/*
 * One provider class serves two bindings chosen by kind. Kind 0 builds an UnauthorizedInterceptor
 * from a Context, an Env and a Logger, and any other value builds a RebootReceiverManagerImpl from
 * CoroutineDispatchers, a Set and a Logger.
 */
package app.factories;

import android.content.Context;

import app.reward.CoroutineDispatchers;

import app.reward.Env;

import app.reward.Logger;

import java.util.Set;

import javax.inject.Provider;

import provider.ValueProvider;

import worker.RebootReceiverManagerImpl;

public final class SwitchingFactory implements ValueProvider {

    /**
     * Kind also decides how the three untyped providers are read, so each must supply the type its
     * branch casts to.
     */
    public final int kind;
    public final Provider contextProvider;
    public final Provider sessionProvider;
    public final Provider configProvider;
    public SwitchingFactory(Provider contextProvider, ValueProvider sessionProvider, Provider configProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Example: kind 1 treats contextProvider as CoroutineDispatchers, so wiring a Context
        // there throws ClassCastException when get runs.
        switch (kind) {
            case 0:
                return new UnauthorizedInterceptor(
                        (Context) contextProvider.get(),
                        (Env) sessionProvider.get(),
                        (Logger) configProvider.get()
                );
            default:
                return new RebootReceiverManagerImpl(
                        (CoroutineDispatchers) contextProvider.get(),
                        (Set) sessionProvider.get(),
                        (Logger) configProvider.get()
                );
        }
    }
}
