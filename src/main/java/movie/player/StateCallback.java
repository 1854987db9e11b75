/*
 * Advances the player's state once audio output has begun. PlayerTask runs it; it reads the player
 * state through EnumCodec.ordinal, clears the audioRunning flag on the listener's clock and, in
 * one case, posts an AudioReadyCallback through the listener.
 */
package movie.player;

import androidx.annotation.NonNull;

import app.movie.CacheRecord;
import callbacks.Callback;
import com.elvovia.ad.internal.movie.AudioReadyCallback;
import enums.EnumCodec;

public final class StateCallback implements Callback<CacheRecord> {
    public final MoviePlayer player;

    public StateCallback(MoviePlayer moviePlayer) {
        this.player = moviePlayer;
    }

    @Override // app.concurrent.Callback
    public final void accept(@NonNull CacheRecord obj) {
        // Only ordinals 3 and 4 act: both set state 6 and clear H.c, and only ordinal 3 also
        // passes the listener a new AudioReadyCallback.
        int ordinal = EnumCodec.ordinal(this.player.state);
        if (ordinal != 3) {
            if (ordinal != 4) {
                return;
            }
            MoviePlayer moviePlayer = this.player;
            moviePlayer.state = 6;
            ((com.elvovia.ad.internal.movie.MoviePlayer) moviePlayer.listener).clock.audioRunning = false;
        } else {
            MoviePlayer moviePlayer = this.player;
            moviePlayer.state = 6;
            com.elvovia.ad.internal.movie.MoviePlayer listener = (com.elvovia.ad.internal.movie.MoviePlayer) moviePlayer.listener;
            listener.clock.audioRunning = false;
            listener.postToPlayer(new AudioReadyCallback(listener));
        }
    }
}
