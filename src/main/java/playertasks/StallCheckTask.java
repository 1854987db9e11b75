/*
 * A Runnable that calls the player's checkStall when run, so a stall check can be queued on a
 * thread and happen only when that thread reaches it.
 */
package playertasks;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.movie.MoviePlayer;

/** Checks the stall deadline of the player again. */
public final class StallCheckTask implements Runnable {
    public final int kind;
    @NonNull public final MoviePlayer player;

    public StallCheckTask(int kind, @NonNull MoviePlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void run() {
        player.checkStall();
    }
}
