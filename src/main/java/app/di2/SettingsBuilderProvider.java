/*
 * Each get returns a new AppInfo created from component.self, with no instance kept.
 */
package app.di2;

import javax.inject.Provider;

public final class SettingsBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public SettingsBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new AppInfo(this.component.self);
    }
}
