package com.elvovia.ad.internal.movie;

import ad.container.MoviePlayerView;

/**
 * Tells the listener that the movie completed; posted to the main handler.
 */
public final class CompletionNotifyTask
implements Runnable {
    public final MediaPlayerMovie movie;

    public CompletionNotifyTask(MediaPlayerMovie mediaPlayerMovie) {
        this.movie = mediaPlayerMovie;
    }

    @Override
    public void run() {
        ((MoviePlayerView) this.movie.listener).onMovieCompleted();
    }
}
