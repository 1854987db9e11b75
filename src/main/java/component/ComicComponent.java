package component;

import javax.inject.Provider;

/**
 * The two bindings the read-check sheet's view model creator takes from the app component: the
 * comic API and the logger.
 */
public final class ComicComponent {
    public final Provider<?> api;
    public final Provider<?> logger;

    public ComicComponent(Provider<?> api, Provider<?> logger) {
        this.api = api;
        this.logger = logger;
    }
}
