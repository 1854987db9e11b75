/*
 * Provider that returns a new DeleteAccountIntentFactory on each get, exposed as one shared
 * instance through InstanceHolder.
 */
package app.deleteaccount;

import provider.ValueProvider;

public final class FragmentFactoryProvider implements ValueProvider {

    public static final class InstanceHolder {
        public static final FragmentFactoryProvider INSTANCE = new FragmentFactoryProvider();
    }

    @Override
    public final Object get() {
        return new DeleteAccountIntentFactory();
    }
}
