package ad.web;

/**
 * Why an ad could not be loaded or shown; handed to AdEventListener.onFailed.
 */
public enum AdError {
    UNKNOWN,
    NETWORK,
    RESPONSE,
    VIDEO
}
