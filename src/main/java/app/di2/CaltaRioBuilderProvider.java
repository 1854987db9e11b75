package app.di2;

import javax.inject.Provider;

/**
 * get creates a new CaltaRioBuilderFactory bound to component.self on each call.
 */
public final class CaltaRioBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public CaltaRioBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new CaltaRioBuilderFactory(this.component.self);
    }
}
