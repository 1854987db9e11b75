/*
 * Runnable that tells the movie's listener playback completed; onCompletion posts it to the
 * main-looper handler, so the listener runs there.
 */
package com.elvovia.ad.internal.movie;


public final class CompletionNotifyTask
implements Runnable {
    public final MediaPlayerMovie movie;

    public CompletionNotifyTask(MediaPlayerMovie mediaPlayerMovie) {
        this.movie = mediaPlayerMovie;
    }

    @Override
    public void run() {
        this.movie.listener.onMovieCompleted();
    }
}
