/*
 * Runnable that, when run, tells the movie's listener that the movie is prepared, through
 * onMoviePrepared.
 */
package com.elvovia.ad.internal.movie;


public final class BufferedNotifier implements Runnable {
    public final MoviePlayer movie;

    public BufferedNotifier(MoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public final void run() {
        movie.listener.onMoviePrepared();
    }
}
