/*
 * Provider that builds a new ReadFlagsImpl on every get call, exposed as one shared instance
 * through InstanceHolder.
 */
package app.comic.ui;

import provider.ValueProvider;

public final class NoArgFactory implements ValueProvider {

    public static final class InstanceHolder {
        public static final NoArgFactory INSTANCE = new NoArgFactory();
    }

    @Override
    public final Object get() {
        return new ReadFlagsImpl();
    }
}
