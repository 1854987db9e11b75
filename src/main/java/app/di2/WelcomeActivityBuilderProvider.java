/*
 * Wraps the component in a Provider, so a welcome factory is made only when get runs; its Object
 * result needs a cast by the caller.
 */
package app.di2;

import javax.inject.Provider;

/**
 * Each get call builds a new WelcomeActivityBuilderFactory from component.self.
 */
public final class WelcomeActivityBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public WelcomeActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new WelcomeActivityBuilderFactory(this.component.self);
    }
}
