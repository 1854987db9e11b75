/*
 * Provider that returns a new TopListenerFactory on every get call, exposed as one shared instance
 * through InstanceHolder.
 */
package app.top.listeners;

import provider.ValueProvider;

public final class ListenerFactoryProvider implements ValueProvider {

    public static final class InstanceHolder {
        public static final ListenerFactoryProvider INSTANCE = new ListenerFactoryProvider();
    }

    @Override
    public final Object get() {
        return new TopListenerFactory();
    }
}
