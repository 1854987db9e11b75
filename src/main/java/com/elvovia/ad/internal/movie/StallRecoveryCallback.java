/*
 * Runs on the player thread when the downloader reports more data, and ends a stall once enough
 * media is buffered. It tops up both queues to the playback timestamp plus stallTimeout. If both
 * reach that point, the pending stall check is cancelled: STALL resumes by requesting a surface,
 * while STALL_PAUSE drops to PAUSE. Both paths hide the loading view and post a prepared notice to
 * the main thread.
 */
package com.elvovia.ad.internal.movie;

import androidx.annotation.NonNull;
import callbacks.Callback;
import com.elvovia.ad.internal.movie.MoviePlayer.PlayerState;
import app.movie.CacheRecord;

public final class StallRecoveryCallback implements Callback<CacheRecord> {

    public final MoviePlayer player;

    @Override
    public final void accept(@NonNull CacheRecord playbackContext) {
        if (player.state == PlayerState.ERROR) {
            return;
        }
        if (player.fillBuffersUntil(playbackContext.timestamp + player.stallTimeout)) {
            if (player.stallToken != null) {
                player.playerHandler.removeCallbacksAndMessages(player.stallToken);
                player.stallToken = null;
            }
            PlayerState state = player.state;
            if (state == PlayerState.STALL) {
                player.state = PlayerState.REQUESTING_SURFACE_FOR_PLAYING;
                player.textureController.dispatchSurface();
                player.videoRenderer.hideLoading();
                player.mainHandler.post(new PreparedNotifier(player));
            } else if (state == PlayerState.STALL_PAUSE) {
                player.state = PlayerState.PAUSE;
                player.videoRenderer.hideLoading();
                player.mainHandler.post(new PreparedNotifier(player));
            }
        }
    }

    public StallRecoveryCallback(MoviePlayer player) {
        this.player = player;
    }
}
