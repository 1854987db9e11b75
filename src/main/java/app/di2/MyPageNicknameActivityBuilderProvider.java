/*
 * Wraps the component in a Provider, so a nickname injector factory is made only on demand; get is
 * typed Object, so callers must cast its result.
 */
package app.di2;

import javax.inject.Provider;

/**
 * Each get call builds a new MyPageNicknameActivityBuilderFactory from component.self.
 */
public final class MyPageNicknameActivityBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public MyPageNicknameActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new MyPageNicknameActivityBuilderFactory(this.component.self);
    }
}
