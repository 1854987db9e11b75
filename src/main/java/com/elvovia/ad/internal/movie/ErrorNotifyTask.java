/*
 * Runnable that hands a stored AdError to the movie's listener; MediaPlayerMovie posts it on its
 * main-looper handler, so the error is reported on that thread.
 */
package com.elvovia.ad.internal.movie;

import ad.init.AdError;

public final class ErrorNotifyTask
implements Runnable {
    public final MediaPlayerMovie movie;
    public final AdError error;

    public ErrorNotifyTask(MediaPlayerMovie mediaPlayerMovie, AdError adError) {
        this.movie = mediaPlayerMovie;
        this.error = adError;
    }

    @Override
    public void run() {
        this.movie.listener.onMovieError(this.error);
    }
}
