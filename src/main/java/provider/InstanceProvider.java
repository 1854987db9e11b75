package provider;

/**
 * A {@link ValueProvider} that returns the instance given to the constructor.
 */
public final class InstanceProvider<T> implements ValueProvider<T>, zf.a_2<T> {
    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    /**
     * Returns a {@link ValueProvider} that returns {@code instance}.
     *
     * @throws NullPointerException if {@code instance == null}
     */
    public static InstanceProvider of(Object instance) {
        // Only this factory rejects null; the public constructor accepts it, and get() would then
        // return null.
        if (instance == null)
            throw new NullPointerException("instance cannot be null");
        return new InstanceProvider(instance);
    }

    @Override
    public final T get() {
        return instance;
    }
}
