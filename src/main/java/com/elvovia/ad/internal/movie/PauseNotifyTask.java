/*
 * Runnable that reports a pause to the movie's listener, passing the movie itself so the listener
 * knows which player paused.
 */
package com.elvovia.ad.internal.movie;


public final class PauseNotifyTask
implements Runnable {
    public final MediaPlayerMovie movie;

    public PauseNotifyTask(MediaPlayerMovie mediaPlayerMovie) {
        this.movie = mediaPlayerMovie;
    }

    @Override
    public void run() {
        MediaPlayerMovie movie = this.movie;
        movie.listener.onMoviePaused(movie);
    }
}
