/*
 * Contract for a movie player: start, pause, reset, sound and position control, surface
 * preparation and release, plus a Listener for prepared, completed, paused, error and buffering
 * events.
 */
package com.elvovia.ad.internal.movie;

import ad.init.AdError;

public interface MoviePlayer2 {
    void start();

    void pause();

    void reset();

    void setSoundEnabled(boolean enabled);

    int getCurrentPosition();

    void release();

    void prepareSurface();

    /** What a player reports back; the movie view implements it. */
    interface Listener {
        void onMoviePrepared();

        void onMovieCompleted();

        void onMoviePaused(MoviePlayer2 moviePlayer);

        void onMovieError(AdError error);

        void onMovieBufferStart(MoviePlayer2 moviePlayer);

        void onMovieBufferFinish(MoviePlayer2 moviePlayer);
    }
}
