package com.elvovia.ad.internal.movie;

import ad.container.MoviePlayerView;

/**
 * Tells the listener that this movie paused; the listener must be a MoviePlayerView.
 */
public final class PauseNotifyTask
implements Runnable {
    public final MediaPlayerMovie movie;

    public PauseNotifyTask(MediaPlayerMovie mediaPlayerMovie) {
        this.movie = mediaPlayerMovie;
    }

    @Override
    public void run() {
        MediaPlayerMovie movie = this.movie;
        ((MoviePlayerView) movie.listener).onMoviePaused(movie);
    }
}
