/*
 * Wraps a callback so that it gets the player's playback record when the task runs. The record is
 * read from playbackContext inside run(), not when the task is built, so the callback sees the
 * record the player holds at that moment.
 */
package playertasks;

import androidx.annotation.NonNull;

import app.movie.CacheRecord;
import callbacks.Callback;

import com.elvovia.ad.internal.movie.MoviePlayer;

/** Runs a step with the player's playback record on the player's thread. */
public final class PostedCallbackTask implements Runnable {
    public final int kind;
    @NonNull public final MoviePlayer player;
    @NonNull public final Callback<CacheRecord> callback;

    public PostedCallbackTask(int kind, @NonNull MoviePlayer player, @NonNull Callback<CacheRecord> callback) {
        this.kind = kind;
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.accept(player.playbackContext);
    }
}
