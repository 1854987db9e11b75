/*
 * Returns a new PurchaseCoinIntentFactory on every get. Holder.INSTANCE lets callers share one
 * instance of this stateless factory.
 */
package app.purchase;

import provider.ValueProvider;

public final class SimpleFragmentFactory implements ValueProvider {

    @Override
    public final Object get() {
        return new PurchaseCoinIntentFactory();
    }

    public static final class Holder {
        public static final SimpleFragmentFactory INSTANCE = new SimpleFragmentFactory();
    }
}
