/*
 * Main-thread runnable posted by ErrorCallback after teardown; it hands the stored error to the
 * player's listener through onMovieError.
 */
package com.elvovia.ad.internal.movie;

public final class EventDispatchTask implements Runnable {
    public final MoviePlayer.ErrorCallback callback;

    @Override
    public final void run() {
        callback.player.listener.onMovieError(this.callback.error);
    }

    public EventDispatchTask(MoviePlayer.ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }
}
