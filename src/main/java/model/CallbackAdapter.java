package model;

import androidx.annotation.Nullable;

/**
 * A movie's stall settings: payload is the player's buffer config (app.ad.model.BufferConfig, or
 * null for the defaults) and target the stall timeout in milliseconds (null for none).
 */
public final class CallbackAdapter {
    @Nullable public final Object target;
    @Nullable public final Object payload;

    public CallbackAdapter(@Nullable Object target, @Nullable Object payload) {
        this.target = target;
        this.payload = payload;
    }
}
