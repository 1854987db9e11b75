/*
 * Each get creates a new ReadCheckBottomSheetBuilderFactory from component.self, and no factory is
 * reused.
 */
package app.di2;

import javax.inject.Provider;

public final class ReadCheckBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public ReadCheckBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new ReadCheckBottomSheetBuilderFactory(this.component.self);
    }
}
