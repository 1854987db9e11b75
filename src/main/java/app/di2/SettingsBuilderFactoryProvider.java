/*
 * Each get returns a new SettingsBuilder created from component.self, and nothing is cached
 * between calls.
 */
package app.di2;

import javax.inject.Provider;

public final class SettingsBuilderFactoryProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public SettingsBuilderFactoryProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new SettingsBuilder(this.component.self);
    }
}
