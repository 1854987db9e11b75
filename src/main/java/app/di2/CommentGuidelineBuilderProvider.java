/*
 * Each get returns a new CommentGuidelineBuilderFactory bound to component.self, so no factory
 * instance is shared between calls.
 */
package app.di2;

import javax.inject.Provider;

public final class CommentGuidelineBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public CommentGuidelineBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new CommentGuidelineBuilderFactory(this.component.self);
    }
}
