package store;

import java.util.UUID;

/**
 * One showing of an ad, named by the view token that its clicks and view logs carry.
 */
public final class SessionStore {
    public final String viewToken = UUID.randomUUID().toString();

    public String getViewToken() {
        return viewToken;
    }
}
