package provider;

/**
 * Wraps a provider so that its value is computed once and then returned on every call.
 *
 * <p>The value is kept in a {@code volatile} field and filled in with double-checked locking.
 * The delegate is set to {@code null} after its {@code get()} method is invoked.
 */
public final class CachingProvider<T> implements javax.inject.Provider<T>, zf.a_2<T> {
    public static final Object UNINITIALIZED = new Object();

    /**
     * The sentinel lets a null result be cached too, since null differs from UNINITIALIZED.
     */
    public volatile Object value = UNINITIALIZED;
    public volatile javax.inject.Provider<T> delegate;

    public CachingProvider(javax.inject.Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Wraps the given provider so that {@link #get} will always return a single instance,
     * unless it already is a caching provider.
     */
    public static javax.inject.Provider of(ValueProvider delegate) {
        if ((Object) delegate instanceof CachingProvider) {
            return delegate;
        }
        return new CachingProvider(delegate);
    }

    /**
     * Throws an exception indicating that the provider returned different instances even though it
     * is required to be scoped.
     */
    public static void checkNonReentrant(Object oldValue, Object newValue) {
        // Only a different object fails; a reentrant call that stored the same instance passes.
        if ((oldValue != UNINITIALIZED) && (oldValue != newValue)) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: "
                    + oldValue
                    + " & "
                    + newValue
                    + ". This is likely due to a circular dependency.");
        }
    }

    @Override
    public final T get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                // Checked again under the lock because another thread may have filled value while
                // this one waited.
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // delegate.get() may call back into get() on the same thread, since the lock
                    // is reentrant, and store a value first.
                    checkNonReentrant(value, result);

                    value = result;
                    /* Null out the reference to the provider. It is not needed again. */
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
