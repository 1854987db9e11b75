/*
 * Handles each cache result for a MoviePlayer. Once fillBuffersUntil succeeds up to the record's
 * timestamp plus stallTimeout, it cancels the stall timer. STALL then moves toward playing and
 * STALL_PAUSE moves to PAUSE, each announcing the end of buffering on the main handler.
 */
package com.elvovia.ad.internal.movie;

import callback.Callback;
import app.movie.CacheRecord;

// leaves a stall once enough data has been buffered
public final class StallEndedCallback implements Callback {
    public final MoviePlayer movie;

    public StallEndedCallback(MoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public final void onResult(Object record) {
        // Throws ClassCastException if the result is not a CacheRecord.
        CacheRecord cacheRecord = (CacheRecord) record;
        // ERROR short-circuits, so a failed movie buffers nothing more. For example, timestamp
        // 4000 with stallTimeout 2000 asks fillBuffersUntil for 6000, and a false result leaves
        // the stall and its timer in place.
        if (this.movie.state != MoviePlayer.PlayerState.ERROR
                && this.movie.fillBuffersUntil(cacheRecord.timestamp + this.movie.stallTimeout)) {
            // On a successful fill the timer is cancelled in any non-error state, not only during
            // a stall.
            if (this.movie.stallToken != null) {
                this.movie.playerHandler.removeCallbacksAndMessages(this.movie.stallToken);
                this.movie.stallToken = null;
            }
            if (this.movie.state == MoviePlayer.PlayerState.STALL) {
                // From STALL, playback resumes only after the surface is requested again, and the
                // listener hears of it through a posted PreparedNotifier.
                this.movie.state = MoviePlayer.PlayerState.REQUESTING_SURFACE_FOR_PLAYING;
                this.movie.textureController.requestSurface();
                this.movie.videoRenderer.hideLoading();
                this.movie.mainHandler.post(new PreparedNotifier(this.movie));
            } else if (this.movie.state == MoviePlayer.PlayerState.STALL_PAUSE) {
                this.movie.state = MoviePlayer.PlayerState.PAUSE;
                this.movie.videoRenderer.hideLoading();
                this.movie.mainHandler.post(
                        new PreparedNotifier(this.movie));
            }
        }
    }
}
