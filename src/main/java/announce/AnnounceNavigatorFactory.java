package announce;

import provider.ValueProvider;
import webview.WebViewRouter;

/**
 * Each get returns a new WebViewRouter, the app's AnnounceNavigator.
 */
public final class AnnounceNavigatorFactory implements ValueProvider {

    @Override
    public final Object get() {
        return new WebViewRouter();
    }

    public static final class Holder {
        public static final AnnounceNavigatorFactory INSTANCE = new AnnounceNavigatorFactory();
    }
}
