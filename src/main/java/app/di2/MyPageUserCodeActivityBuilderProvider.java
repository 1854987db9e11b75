package app.di2;

import javax.inject.Provider;

/**
 * Hands out a new MyPageUserCodeActivityBuilderFactory bound to component.self on each get call.
 */
public final class MyPageUserCodeActivityBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public MyPageUserCodeActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new MyPageUserCodeActivityBuilderFactory(this.component.self);
    }
}
