/*
 * Lists the ad layout formats, each tied to a fixed integer code kept in a public field; several
 * constants are deprecated.
 */
package ad.container;

public enum AdFormat2 {

    @Deprecated
    INTERSTITIAL_LANDSCAPE(1),
    @Deprecated
    INTERSTITIAL_PORTRAIT(2),
    IN_FEED(3),
    @Deprecated
    BOUNCE(4),
    W320_H180(5),
    @Deprecated
    W300_H250(6),
    CUSTOM_LAYOUT(7),
    VIDEO_REWARD(8);

    public final int code;

    AdFormat2(final int code) {
        this.code = code;
    }
}
