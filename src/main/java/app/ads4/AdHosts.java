package app.ads4;

/**
 * Settings: the hosts that the production URL maps use, read when a map is made. They name the ad network's
 * servers; a test or a local run points them at another server (such as the stand-in in stubs/adserver).
 */
public final class AdHosts {
    /** Ad requests: video init and dist, native /nad. */
    public static volatile String ad = "https://ad.ad-stir.com";
    /** Tracking beacons of incentive videos. */
    public static volatile String tracking = "https://tr.ad-stir.com";
    /** Scripts that the banner's page loads. */
    public static volatile String js = "https://js.ad-stir.com";
}
