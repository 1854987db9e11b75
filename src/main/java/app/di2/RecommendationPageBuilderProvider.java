/*
 * get builds a new RecommendationPageBuilderFactory from component.self on every call, so callers
 * never share a factory.
 */
package app.di2;

import javax.inject.Provider;

public final class RecommendationPageBuilderProvider implements Provider<Object> {
    public final MelnetorComponent component;

    public RecommendationPageBuilderProvider(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final Object get() {
        return new RecommendationPageBuilderFactory(this.component.self);
    }
}
