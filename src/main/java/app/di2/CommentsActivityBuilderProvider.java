package app.di2;

import inject.Provider2;

/**
 * Each get call builds a new CommentsActivityBuilderFactory from component.self.
 */
public final class CommentsActivityBuilderProvider implements Provider2<Object> {
    public final MelnetorComponent component;

    public CommentsActivityBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new CommentsActivityBuilderFactory(this.component.self);
    }
}
