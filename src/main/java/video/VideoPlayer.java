package video;

import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.movie.CacheRecord;

/** The video side of the partial-cache player: its decoder thread and who hears its errors. */
public final class VideoPlayer {
    /** Hears the errors of the player's parts. */
    public interface ErrorListener {
    }

    @NonNull public final Looper looper;
    @NonNull public final CacheRecord track;
    @NonNull public final ErrorListener listener;
    @NonNull public final HandlerThread thread;

    public VideoPlayer(@NonNull Looper looper, @NonNull CacheRecord track, @NonNull ErrorListener listener) {
        this.looper = looper;
        this.track = track;
        this.listener = listener;
        this.thread = new HandlerThread("ad-movie-video");
        this.thread.start();
    }
}
