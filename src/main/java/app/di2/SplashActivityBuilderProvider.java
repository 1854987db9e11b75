/*
 * Wraps the component in a Provider, so a splash factory is made only when get runs; its Object
 * result needs a cast by the caller.
 */
package app.di2;

import javax.inject.Provider;

/**
 * Each get call builds a new SplashActivityBuilderFactory from component.self.
 */
public final class SplashActivityBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public SplashActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new SplashActivityBuilderFactory(this.component.self);
    }
}
