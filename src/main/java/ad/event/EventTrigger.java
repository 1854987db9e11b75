package ad.event;

import androidx.annotation.NonNull;

/** A URL that is called when the ad reaches an event. */
public final class EventTrigger {
    @NonNull public final AdEventType eventType;
    @NonNull public final String url;

    public EventTrigger(@NonNull AdEventType eventType, @NonNull String url) {
        this.eventType = eventType;
        this.url = url;
    }
}
