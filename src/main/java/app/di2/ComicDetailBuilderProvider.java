/*
 * Each get call builds a new ResultList from component.self, and no instance is kept between
 * calls.
 */
package app.di2;

import javax.inject.Provider;

public final class ComicDetailBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public ComicDetailBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new ResultList(this.component.self);
    }
}
