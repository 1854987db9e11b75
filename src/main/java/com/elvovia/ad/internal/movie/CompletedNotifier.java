package com.elvovia.ad.internal.movie;

import ad.container.MoviePlayerView;

/**
 * Posted to call onMovieCompleted on movie.listener, which must be a MoviePlayerView.
 */
public final class CompletedNotifier implements Runnable {
    public final MoviePlayer movie;

    public CompletedNotifier(MoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public final void run() {
        ((MoviePlayerView) movie.listener).onMovieCompleted();
    }
}
