package ad.web;

/**
 * What the bridge of one AdWebView works on: the shown ad's TrackingUrlBuilder.
 */
public final class AdContext {
    public final TrackingUrlBuilder trackingUrlBuilder;

    public AdContext(TrackingUrlBuilder trackingUrlBuilder) {
        this.trackingUrlBuilder = trackingUrlBuilder;
    }
}
