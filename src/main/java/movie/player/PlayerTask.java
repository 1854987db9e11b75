/*
 * Runs a StateCallback against the player's cached track on the player's handler; AudioDecoder
 * posts it when the first audio output arrives. Any Throwable from the callback is caught and
 * reported to the listener as an AdError, so it doesn't escape onto the looper.
 */
package movie.player;

import ad.init.AdError;
import ad.init.AdErrorCode;


public final class PlayerTask implements Runnable {
    public final StateCallback callback;
    public final MoviePlayer player;

    public PlayerTask(MoviePlayer moviePlayer, StateCallback stateCallback) {
        this.player = moviePlayer;
        this.callback = stateCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.callback.accept(this.player.track);
        } catch (Throwable throwable) {
            ((com.elvovia.ad.internal.movie.MoviePlayer) this.player.listener).reportError(new AdError(AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_AUDIO_PLAYER_UNCAUGHT_EXCEPTION, null, throwable, null));
        }
    }
}
