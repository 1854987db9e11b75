/*
 * Each get builds a new NotificationActivityBuilderFactory from component.self, and nothing is
 * cached between calls.
 */
package app.di2;

import javax.inject.Provider;

public final class NotificationActivityBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public NotificationActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new NotificationActivityBuilderFactory(this.component.self);
    }
}
