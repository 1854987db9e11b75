package app.di2;

import javax.inject.Provider;

/**
 * get returns a new AlvoTecReceiverBuilderFactory over component.self on each call.
 */
public final class AlvoTecBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public AlvoTecBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new AlvoTecReceiverBuilderFactory(this.component.self);
    }
}
