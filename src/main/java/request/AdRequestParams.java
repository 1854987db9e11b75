package request;

import androidx.annotation.NonNull;

import ad.container.AdFormat2;

/** One ad request of an app's slot: its id, the slot and its format. */
public final class AdRequestParams {
    @NonNull public final String requestId;
    @NonNull public final String slotId;
    @NonNull public final AdFormat2 format;
    /** Set when the app asks for a restricted request, which the slot must allow. */
    public final boolean restricted;

    public AdRequestParams(@NonNull String requestId, @NonNull String slotId, @NonNull AdFormat2 format,
                           boolean restricted) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.format = format;
        this.restricted = restricted;
    }
}
