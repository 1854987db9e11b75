/*
 * get builds a new CommentsActivityBuilderFactory from component.self on every call and keeps no
 * factory between calls.
 */
package app.di2;

import javax.inject.Provider;

public final class CommentsActivityBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public CommentsActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new CommentsActivityBuilderFactory(this.component.self);
    }
}
