package app.di2;

import inject.Provider2;

/**
 * Each get returns a new ResultList built from component.self.
 */
public final class ComicDetailBuilderProvider implements Provider2<Object> {
    public final MelnetorComponent component;

    public ComicDetailBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new ResultList(this.component.self);
    }
}
