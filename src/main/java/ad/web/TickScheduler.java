/*
 * Holds the tick interval in milliseconds, the listeners TickTask calls and the current Timer.
 * cancelTimer stops that Timer and drops it so that a new one can replace it.
 */
package ad.web;

import android.util.SparseArray;

import java.util.Timer;

public final class TickScheduler implements Cancellable {
    public SparseArray<TickListener> listeners = new SparseArray<>();
    public final int interval;
    public Timer timer;

    public TickScheduler(int interval) {
        this.interval = interval;
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
