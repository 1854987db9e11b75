package ad.video;

/**
 * A tracking URL of a native video, sent when its event (such as "start" or "complete") happens.
 */
public class TrackingEvent {
    public final String name;
    public final String url;

    public TrackingEvent(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
