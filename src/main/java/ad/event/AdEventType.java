package ad.event;

/**
 * The events a creative's trigger URLs are called on, with the code the server names them by.
 * Repeatable events call their URLs each time; the others once per ad.
 */
public enum AdEventType {
    LOADED(1, false),
    IMPRESSION(2, false),
    VIEWABLE_IMPRESSION(3, false),
    CLICK_BEACON(4, false),
    PAUSE(5, true),
    RESUME(6, true),
    REWIND(7, true),
    VT_100(8, false),
    CLOSE(9, false),
    ERROR(10, false);

    public final int code;
    public final boolean repeatable;

    AdEventType(int code, boolean repeatable) {
        this.code = code;
        this.repeatable = repeatable;
    }
}
