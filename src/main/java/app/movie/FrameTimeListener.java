/*
 * Turns TimeAnimator ticks into a playback clock in microseconds and posts each reading to the
 * movie player as a ClockUpdateListener. The first tick reports startOffset alone, and each later
 * tick adds its deltaTime to accumulatedUs and reports startOffset plus that sum. The listener
 * given to the constructor is cast to MoviePlayer on every tick, so it must be one. Setting
 * stopped makes every later tick do nothing.
 */
package app.movie;

import android.animation.TimeAnimator;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.movie.ClockUpdateListener;
import com.elvovia.ad.internal.movie.MoviePlayer;

public final class FrameTimeListener implements TimeAnimator.TimeListener {

    @Override
    public final void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        if (this.stopped) return;
        if (this.firstFrame) {
            this.firstFrame = false;
            FrameListener frameListener = this.listener;
            long offset = this.startOffset;
            MoviePlayer player = (MoviePlayer) frameListener;
            player.postToPlayer(new ClockUpdateListener(player, offset));
        } else {
            // deltaTime is in milliseconds, the clock runs in microseconds
            this.accumulatedUs += 1000L * deltaTime;
            FrameListener frameListener2 = this.listener;
            long timeUs = this.startOffset + this.accumulatedUs;
            MoviePlayer player = (MoviePlayer) frameListener2;
            player.postToPlayer(new ClockUpdateListener(player, timeUs));
        }
    }
    public boolean stopped;
    public TimeAnimator animator;
    public boolean firstFrame;
    public long startOffset;
    @NonNull public final FrameListener listener;
    public long accumulatedUs;
    /** Set while the audio track plays along with the clock. */
    public boolean audioRunning;

    public FrameTimeListener(@NonNull FrameListener frameListener) {
        this.listener = frameListener;
        this.stopped = false;
        this.animator = null;
        this.startOffset = 0L;
        this.accumulatedUs = 0L;
        this.firstFrame = true;
    }

    /**
     * Does nothing when no animator is set, and it leaves stopped unchanged.
     */
    public final void stop() {
        if (this.animator == null) return;
        this.animator.end();
        this.animator = null;
    }

    public interface FrameListener {
    }

}
