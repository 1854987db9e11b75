package network;

/**
 * Kept by a loader for the mediated network that serves its ad; nothing is asked of it yet.
 */
public final class NetworkClient {
}
