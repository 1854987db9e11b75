package app.di2;

import inject.Provider2;

/**
 * get creates a new CaltaRioBuilder bound to component.self on each call.
 */
public final class CaltaRioBuilderProvider implements Provider2<Object> {
    public final MelnetorComponent component;

    public CaltaRioBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new CaltaRioBuilder(this.component.self);
    }
}
