/*
 * Routes hit results from the overlay view to the controller. The hit type's ordinal picks the
 * action: perform the ad view's action, click, toggle playback, replay, close with the given
 * position, or open a link. Unknown ordinals are ignored.
 */
package ad.container;

import androidx.annotation.NonNull;
import enums.EnumCodec;
import layout.custom.HitResult;
import logging.AdLogger;

public final class AdEventHandler implements AdOverlayView.ItemClickListener {
    public final AdController controller;

    public AdEventHandler(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(@NonNull HitResult result, int position) {
        switch (EnumCodec.ordinal(result.type)) {
            case 1 -> {
                // Without an ad view this hit does nothing.
                final var adView = controller.adView;
                if (adView != null) {
                    adView.performAction();
                }
            }
            case 2 -> {
                controller.onClick();
            }
            case 3 -> {
                // fullscreen playback is unsupported here, so it is handled like a click
                AdLogger.log("PLAY_IN_FULLSCREEN feature is currently not supported (AdController).");
                controller.onClick();
            }
            case 4 -> {
                // Playback is toggled by writing the opposite of the controller's current state.
                controller.updatePlayback(!controller.isPlaybackOn());
            }
            case 5 -> {
                final var adView = controller.adView;
                // Replay restarts from the ad view's current position, or from 0 when there is no
                // ad view.
                controller.replay(adView == null ? 0 : adView.getCurrentPosition(), true);
            }
            case 6 -> {
                controller.close(position);
            }
            case 7 -> {
                // A link hit with no URL is ignored.
                final var url = result.url;
                if (url != null) {
                    controller.openLink(url);
                }
            }
            default -> {
            }
        }
    }
}
