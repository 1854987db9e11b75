package listeners;

import javax.inject.Provider;

/** Hands out the one instance it holds: the comment send view model's creator. */
public final class ListenerHolder implements Provider<Object> {
    private final Object instance;

    public ListenerHolder(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
