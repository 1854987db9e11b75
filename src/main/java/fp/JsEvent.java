package fp;

/**
 * One message that an ad page posted through the "nendSDK" interface, e.g. "click" or "close".
 */
public final class JsEvent {
    public enum EventType {
        MRAID,
        END_CARD,
        HTML_ON_PLAYING
    }

    public final EventType type;
    public final String name;
    public final String data;

    public JsEvent(EventType type, String name, String data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }
}
