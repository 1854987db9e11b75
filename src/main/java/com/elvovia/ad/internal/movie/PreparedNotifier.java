package com.elvovia.ad.internal.movie;

import ad.container.MoviePlayerView;

/**
 * Calls onMovieBufferStart, not onMoviePrepared, on movie.listener, which must be a
 * MoviePlayerView.
 */
public final class PreparedNotifier implements Runnable {
    public final MoviePlayer movie;

    public PreparedNotifier(MoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public final void run() {
        ((MoviePlayerView) movie.listener).onMovieBufferStart(movie);
    }
}
