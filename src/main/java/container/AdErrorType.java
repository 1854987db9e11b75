package container;

/** The kind of an ad error as the SDK's listeners see it. */
public enum AdErrorType {
    NETWORK_ERROR,
    NO_AD,
    BAD_APP_ID,
    STORAGE_ERROR,
    INTERNAL_ERROR,
    INVALID_STATE,
    BAD_SLOT_ID,
    SUPPRESSED,
    CONTENT_UNAVAILABLE,
    PLAYER_ERROR
}
