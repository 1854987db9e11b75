package app.di2;

import inject.Provider2;

/**
 * Each get creates a new SettingsBuilder bound to component.self.
 */
public final class SettingsBuilderFactoryProvider implements Provider2<Object> {
    public final MelnetorComponent component;

    public SettingsBuilderFactoryProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new SettingsBuilder(this.component.self);
    }
}
