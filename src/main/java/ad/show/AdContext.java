/*
 * Immutable holder that bundles a NetworkClient, an AssetLoader, a Random and an AdLoadHolder so
 * they travel together; AdDispatcher keeps one as its preferences field.
 */
package ad.show;

import androidx.annotation.NonNull;

import ad.init.AdLoadHolder;
import init.NetworkClient;

import java.util.Random;

import session.AssetLoader;

public final class AdContext {
    @NonNull
    public final NetworkClient config;

    @NonNull
    public final AssetLoader assetLoader;

    @NonNull
    public final Random random;

    @NonNull
    public final AdLoadHolder settings;

    /**
     * All four references are stored as given and never reassigned.
     */
    public AdContext(@NonNull NetworkClient config, @NonNull AssetLoader assetLoader,
                     @NonNull Random random, @NonNull AdLoadHolder settings) {
        this.config = config;
        this.assetLoader = assetLoader;
        this.random = random;
        this.settings = settings;
    }
}
