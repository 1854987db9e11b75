/*
 * Wraps the component in a Provider, so a profile injector factory is made only on demand; get is
 * typed Object, so callers must cast its result.
 */
package app.di2;

import javax.inject.Provider;

/**
 * Each get call builds a new MyPageProfileActivityBuilderFactory from component.self.
 */
public final class MyPageProfileActivityBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public MyPageProfileActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new MyPageProfileActivityBuilderFactory(this.component.self);
    }
}
