/*
 * Each get returns a new MyPageAnnounceActivitySubcomponentBuilder created from component.self,
 * and no instance is reused.
 */
package app.di2;

import javax.inject.Provider;

public final class WelcomeBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public WelcomeBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new MyPageAnnounceActivitySubcomponentBuilder(this.component.self);
    }
}
