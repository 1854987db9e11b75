/*
 * Runnable that, when run, passes the movie to its listener's onMoviePaused callback.
 */
package com.elvovia.ad.internal.movie;


public final class PausedNotifier implements Runnable {
    public final MoviePlayer movie;

    public PausedNotifier(MoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public final void run() {
        movie.listener.onMoviePaused(movie);
    }
}
