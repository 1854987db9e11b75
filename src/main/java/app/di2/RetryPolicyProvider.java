/*
 * Supplies WebUrl values. get and the static createRetryPolicy both return a new WebUrl on every
 * call, and Holder.INSTANCE is the shared provider.
 */
package app.di2;

import provider.ValueProvider;
import app.reward.WebUrl;

public final class RetryPolicyProvider implements ValueProvider {

    public static final class Holder {
        public static final RetryPolicyProvider INSTANCE = new RetryPolicyProvider();
    }

    public static WebUrl createRetryPolicy() {
        return new WebUrl();
    }

    @Override
    public final Object get() {
        return createRetryPolicy();
    }
}
