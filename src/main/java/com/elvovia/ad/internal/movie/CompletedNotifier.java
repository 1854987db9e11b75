/*
 * Runnable that, when run, tells the movie's listener that the movie has completed.
 */
package com.elvovia.ad.internal.movie;


public final class CompletedNotifier implements Runnable {
    public final MoviePlayer movie;

    public CompletedNotifier(MoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public final void run() {
        movie.listener.onMovieCompleted();
    }
}
