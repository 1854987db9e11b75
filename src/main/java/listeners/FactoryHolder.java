package listeners;

import javax.inject.Provider;

/** Hands out the one instance it holds: the comment list view model's assisted factory. */
public final class FactoryHolder implements Provider<Object> {
    private final Object instance;

    public FactoryHolder(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
