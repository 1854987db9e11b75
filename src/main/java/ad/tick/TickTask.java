/*
 * A TimerTask for the shared TickManager timer: on each tick it copies the listener list under the
 * manager's lock on the timer thread, then posts one runnable that calls checkTimeout on every
 * copied listener on the main thread.
 */
package ad.tick;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.container.ErrorLogger;

import java.util.List;
import java.util.TimerTask;

/** On each timer tick, calls every listener on the main thread. */
public final class TickTask extends TimerTask {
    @NonNull public final TickManager manager;
    @NonNull public final Handler handler = new Handler(Looper.getMainLooper());

    public TickTask(@NonNull TickManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        final List<TickListener> listeners;
        // The copy is taken under the lock so registration changes cannot race with reading the
        // registry; a listener added after the copy is first called on the next tick.
        synchronized (manager.lock) {
            listeners = manager.listeners.toList();
        }
        handler.post(() -> {
            for (TickListener listener : listeners) {
                // Each call is wrapped separately, so a listener that throws is logged and the
                // remaining listeners still run.
                try {
                    listener.checkTimeout();
                } catch (Throwable t) {
                    ErrorLogger.log(t);
                }
            }
        });
    }
}
