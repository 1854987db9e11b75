/*
 * Holds audio samples for the decoder: readyQueue has samples still to decode, and pendingQueue
 * has samples already handed to the codec.
 */
package movie.player;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

import app.movie.Sample;

public final class SampleQueue {

    @NonNull
    public final ArrayDeque<Sample> readyQueue = new ArrayDeque<>();

    @NonNull
    public final ArrayDeque<Sample> pendingQueue = new ArrayDeque<>();
    public boolean endOfStream = false;
    public long lastPtsUs = 0;
    public boolean active = true;

    public final long adjustTimestamp(long timeUs) {
        // Example: pending 0, 20, 40, ready 60 and timeUs 30: 40 goes back to the front of ready,
        // 20 stops the loop and is cleared, and 40 is returned. If nothing moves back and ready is
        // empty, timeUs itself is returned.
        while (!this.pendingQueue.isEmpty() && timeUs <= this.pendingQueue.peekLast().timeUs) {
            this.readyQueue.addFirst(this.pendingQueue.pollLast());
        }
        this.pendingQueue.clear();
        if (!this.readyQueue.isEmpty()) {
            return this.readyQueue.peekFirst().timeUs;
        }
        return timeUs;
    }
}
