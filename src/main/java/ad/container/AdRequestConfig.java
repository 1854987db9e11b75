package ad.container;

import androidx.annotation.NonNull;

/**
 * What the app passes when it initialises the SDK: its app id and the base URL of the ad server,
 * which every request of the SDK goes to.
 */
public final class AdRequestConfig {
    @NonNull public final App app;
    @NonNull public final String baseUrl;

    public AdRequestConfig(@NonNull String appId, @NonNull String baseUrl) {
        this.app = new App(appId);
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    public static final class App {
        @NonNull public final String id;

        public App(@NonNull String id) {
            this.id = id;
        }
    }
}
