/*
 * Holds the handler that audio tasks are posted to, the error listener, the cached track record
 * and an int state that updateState advances.
 */
package movie.player;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import enums.EnumCodec;
import app.movie.CacheRecord;

public final class MoviePlayer {

    @NonNull
    public final Handler handler;

    @NonNull
    public final ErrorListener listener;

    @NonNull
    public final CacheRecord track;

    @NonNull
    public int state = 1;

    public interface ErrorListener {
    }

    public MoviePlayer(@NonNull Looper looper, @NonNull CacheRecord cacheRecord, @NonNull ErrorListener errorListener) {
        this.handler = new Handler(looper);
        this.track = cacheRecord;
        this.listener = errorListener;
    }

    /**
     * Traced by the ordinal: 1 stays 1 and 7 stays 7; 3, 4 and 5 reset the record's audio decoder
     * and become 3; any other value leaves the state unchanged.
     */
    public final void updateState(CacheRecord cacheRecord) {
        int ordinal = EnumCodec.ordinal(this.state);
        int newState = 1;
        if (ordinal != 1) {
            newState = 7;
            if (ordinal != 7) {
                newState = 3;
                if (ordinal != 3 && ordinal != 4 && ordinal != 5) {
                    return;
                }
                cacheRecord.audioDecoder.reset();
            }
        }
        this.state = newState;
    }
}
