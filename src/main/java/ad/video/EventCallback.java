package ad.video;

/**
 * Hears a native video view's events; the mediation view that holds the player sets it.
 */
public interface EventCallback {
}
