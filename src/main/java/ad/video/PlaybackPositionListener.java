/*
 * Receives playback positions from ImpressionTracker and writes them into the owner's state while
 * the video surface is shown, and pauses playback once the surface is hidden.
 */
package ad.video;

import android.view.View;

import app.ads3.ImpressionTracker;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class PlaybackPositionListener implements ImpressionTracker.Listener {
    public final VideoAdView owner;

    public PlaybackPositionListener(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositionChanged(double position) {
        View surfaceView = this.owner.surfaceView;
        if (surfaceView == null) {
            return;
        }
        if (surfaceView.isShown()) {
            // The exact double is rounded half-up to two decimals before the owner refreshes its
            // playback state, so 12.345678 becomes 12.35.
            this.owner.state.setPosition(new BigDecimal(position).setScale(2, RoundingMode.HALF_UP).floatValue());
            this.owner.updatePlaybackState();
        } else {
            this.owner.pausePlayback();
        }
    }
}
