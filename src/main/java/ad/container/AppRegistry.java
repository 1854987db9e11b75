package ad.container;

import android.content.Context;

import androidx.annotation.NonNull;

/** The SDK's single instance, set up once by initialize. */
public final class AppRegistry {
    private static AppRegistry instance;

    @NonNull public final AdConfig config;

    private AppRegistry(@NonNull AdConfig config) {
        this.config = config;
    }

    @NonNull
    public static synchronized AppRegistry get() {
        if (instance == null) {
            throw new IllegalStateException("The ad SDK is not initialised.");
        }
        return instance;
    }

    /** Sets the SDK up for the app and starts fetching its configuration; later calls keep the first. */
    @NonNull
    public static synchronized AppRegistry initialize(@NonNull Context context, @NonNull AdRequestConfig requestConfig) {
        if (instance == null) {
            instance = new AppRegistry(new AdConfig(context.getApplicationContext(), requestConfig));
            final AdConfig config = instance.config;
            new Thread(config::fetchConfig).start();
        }
        return instance;
    }
}
