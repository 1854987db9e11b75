package app.di2;

import javax.inject.Provider;

/**
 * Each get returns a new MelviZoBuilderFactory created from component.self.
 */
public final class MelviZoBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public MelviZoBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new MelviZoBuilderFactory(this.component.self);
    }
}
