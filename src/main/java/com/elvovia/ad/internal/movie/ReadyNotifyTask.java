/*
 * Runnable that tells the movie's listener it is prepared; onPrepared posts it when the state
 * becomes 8.
 */
package com.elvovia.ad.internal.movie;


public final class ReadyNotifyTask
implements Runnable {
    public final MediaPlayerMovie movie;

    public ReadyNotifyTask(MediaPlayerMovie mediaPlayerMovie) {
        this.movie = mediaPlayerMovie;
    }

    @Override
    public void run() {
        this.movie.listener.onMoviePrepared();
    }
}
