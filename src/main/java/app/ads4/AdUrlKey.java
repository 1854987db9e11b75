/*
 * Keys that name each ad request or tracking URL in the URL maps.
 */
package app.ads4;

public enum AdUrlKey {
    AD,
    INIT,
    INCENTIVE,
    TRANSITION,
    IMPRESSION,
    ADTAG,
    ON_LOAD,
    FAIL_LOAD,
    FAIL_PLAY,
    CLOSE,
    FINISH,
    FAIL_INCENTIVE;
}
