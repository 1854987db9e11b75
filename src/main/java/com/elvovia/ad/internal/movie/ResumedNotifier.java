/*
 * Runnable that, when run, passes the movie to its listener's onMovieBufferStart callback,
 * reporting that buffering has begun.
 */
package com.elvovia.ad.internal.movie;


public final class ResumedNotifier implements Runnable {
    public final MoviePlayer movie;

    public ResumedNotifier(MoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public final void run() {
        movie.listener.onMovieBufferStart(movie);
    }
}
