package ad.tick;

import androidx.annotation.NonNull;

import registry.ViewRegistry;

import java.util.Timer;

/** One timer for all ads; it starts with the first listener and ticks every interval ms. */
public final class TickManager {
    public final Object lock = new Object();
    @NonNull public final ViewRegistry<TickListener> listeners = new ViewRegistry<>();
    public final long interval;
    public Timer timer;

    public TickManager(long interval) {
        this.interval = interval;
    }
}
