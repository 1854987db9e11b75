/*
 * Runnable that, when run, passes the movie to its listener's onMovieBufferFinish callback,
 * reporting that buffering has ended.
 */
package com.elvovia.ad.internal.movie;


public final class PreparedNotifier implements Runnable {
    public final MoviePlayer movie;

    public PreparedNotifier(MoviePlayer movie) {
        this.movie = movie;
    }

    @Override
    public final void run() {
        movie.listener.onMovieBufferFinish(movie);
    }
}
