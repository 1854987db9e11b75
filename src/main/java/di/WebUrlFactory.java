package di;

import app.reward.WebUrl;
import javax.inject.Provider;

/**
 * Each get returns a new WebUrl, the web pages' addresses from the app's settings.
 */
public final class WebUrlFactory implements Provider<WebUrl> {

    @Override
    public final WebUrl get() {
        return new WebUrl();
    }

    public static final class Holder {
        public static final WebUrlFactory INSTANCE = new WebUrlFactory();
    }
}
