package ad.video.cache;

import app.ads3.ApiError2;

/**
 * Hears what becomes of a cached incentive video once it is shown full screen. Every event is optional.
 */
public interface VideoListener {
    default void onStart() {
    }

    default void onFinished() {
    }

    default void onClick() {
    }

    default void onClose() {
    }

    default void onPlaybackFailed(ApiError2 error) {
    }
}
