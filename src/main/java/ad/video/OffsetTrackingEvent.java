/*
 * A tracking event that carries a time offset and a fired flag that starts false.
 */
package ad.video;

public final class OffsetTrackingEvent extends TrackingEvent {
    public boolean fired = false;
    public int offset;

    public OffsetTrackingEvent(String name, String url, int timing) {
        super(name, url);
        this.offset = timing;
    }
}
