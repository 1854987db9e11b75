package ad.web;

/**
 * One showing of an ad; content is the synced zone answer that it shows.
 */
public final class AdSession {
    public final CachedValue content;

    public AdSession(CachedValue content) {
        this.content = content;
    }
}
