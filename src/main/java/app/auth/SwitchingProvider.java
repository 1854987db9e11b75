/*
 * Builds one of three objects on each get(), chosen by the kind fixed at construction. Kind 0
 * gives an AuthRepository from a DeviceKeyProvider and an Env, both pulled from the two providers.
 * Kind 1 gives a ComicFeatureViewModelFactory, and any other kind gives a HashGeneratorImpl. Every
 * call constructs a new instance.
 */
package app.auth;

import inject.InstanceProvider;
import jp.melnetor.ui.comic.feature.ComicFeatureViewModelFactory;
import jp.melnetor.util.HashGeneratorImpl;
import provider.ValueProvider;
import app.reward.DeviceKeyProvider;
import app.reward.Env;
import app.reward.Logger;

public final class SwitchingProvider implements ValueProvider {
    public final InstanceProvider firstProvider;

    public final InstanceProvider secondProvider;

    public final int kind;

    public SwitchingProvider(InstanceProvider firstProvider, InstanceProvider provider, int id) {
        this.kind = id;
        this.firstProvider = firstProvider;
        this.secondProvider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                DeviceKeyProvider deviceKeyProvider = (DeviceKeyProvider) this.firstProvider.get();
                Env env = (Env) this.secondProvider.get();
                return new AuthRepository(deviceKeyProvider, env);
            }
            case 1: {
                // Passes the providers themselves rather than their values, so neither provider is
                // asked for a value here.
                return new ComicFeatureViewModelFactory(this.firstProvider, this.secondProvider);
            }
            // Any kind other than 0 or 1, negatives included, lands here. The second provider's
            // value is then cast to Logger, and a value of another type fails with
            // ClassCastException.
            default: {
                DeviceKeyProvider deviceKeyProvider = (DeviceKeyProvider) this.firstProvider.get();
                Logger logger = (Logger) this.secondProvider.get();
                return new HashGeneratorImpl(deviceKeyProvider, logger);
            }
        }
    }
}
