package app.di2;

import inject.Provider2;

/**
 * get returns a new MyPageAnnounceActivitySubcomponentBuilder built from component.self.
 */
public final class WelcomeBuilderProvider implements Provider2<Object> {
    public final MelnetorComponent component;

    public WelcomeBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new MyPageAnnounceActivitySubcomponentBuilder(this.component.self);
    }
}
