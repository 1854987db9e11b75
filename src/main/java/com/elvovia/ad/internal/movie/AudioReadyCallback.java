/*
 * Runs on the player thread once audio reports ready. If the player is still in AUDIO_PREPARING,
 * it moves to PLAYING, restarts the TimeAnimator-driven clock from the shared playback timestamp
 * with a zeroed count, and shows the playing view. In any other state nothing changes, so a
 * callback that arrives after a pause, a surface loss or an error has no effect.
 */
package com.elvovia.ad.internal.movie;

import android.animation.TimeAnimator;
import androidx.annotation.NonNull;
import callbacks.Callback;
import com.elvovia.ad.internal.movie.MoviePlayer.PlayerState;
import app.movie.CacheRecord;
import app.movie.FrameTimeListener;

public final class AudioReadyCallback implements Callback<CacheRecord> {

    public final MoviePlayer player;

    @Override
    public final void accept(@NonNull CacheRecord playbackContext) {
        PlayerState state = player.state;
        if (state == PlayerState.AUDIO_PREPARING) {
            player.state = PlayerState.PLAYING;
            // start the clock from the current playback position
            FrameTimeListener clock = player.clock;
            clock.startOffset = playbackContext.timestamp;
            clock.accumulatedUs = 0L;
            clock.firstFrame = true;
            clock.animator = new TimeAnimator();
            clock.animator.setTimeListener(clock);
            clock.animator.start();
            player.videoRenderer.showPlaying();
        } else {
            String.format("onAudioPlayerReady unexpected state: %s", state);
        }
    }

    public AudioReadyCallback(MoviePlayer mp) {
        this.player = mp;
    }
}
