/*
 * Wraps the component in a javax.inject Provider, so the help screen's injector factory is made
 * only when get is called, never up front.
 */
package app.di2;

import javax.inject.Provider;

/**
 * Each get call builds a new MyPageHelpActivityBuilderFactory from component.self.
 */
public final class MyPageHelpActivityBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public MyPageHelpActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new MyPageHelpActivityBuilderFactory(this.component.self);
    }
}
