/*
 * Timer task that calls onTick on its owning scheduler's listeners, on the Timer's background
 * thread.
 */
package ad.web;

import java.util.TimerTask;

public final class TickTask extends TimerTask {
    public final TickScheduler owner;

    public TickTask(TickScheduler timer) {
        super();
        owner = timer;
    }

    @Override
    public final void run() {
        // SparseArray.get looks a value up by key, so each key from 0 to size-1 must hold a
        // listener.
        for (int i = 0; i < owner.listeners.size(); i++) {
            owner.listeners.get(i).onTick();
        }
    }
}
