package video;

import androidx.annotation.NonNull;

import app.movie.Sample;

import java.util.ArrayDeque;

/**
 * The video samples on their way to the decoder: pending ones wait, consumed ones were fed and are
 * kept to feed a new decoder again. Consumed samples before basePtsUs are dropped once
 * renderedPtsUs has caught up.
 */
public final class VideoQueue {
    @NonNull public final ArrayDeque<Sample> pending = new ArrayDeque<>();
    @NonNull public final ArrayDeque<Sample> consumed = new ArrayDeque<>();
    public long basePtsUs;
    public long renderedPtsUs;
    public boolean endOfStream;
    public long lastPtsUs;
}
