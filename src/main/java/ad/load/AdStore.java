/*
 * Keeps the current AdSnapshot behind one lock and replaces it rather than editing it, so a reader
 * always gets a readiness and configuration that belong together. setUpdate pairs a new
 * configuration with the current readiness, records it, then tells the observers after leaving the
 * lock. setReadiness swaps the readiness, keeps the configuration and records the result, but
 * notifies no one. History keeps the newest eight snapshots.
 */
package ad.load;

import androidx.annotation.NonNull;

import ad.config.AdUpdate;
import ad.init.AdReadiness;

import java.util.ArrayList;
import java.util.HashMap;

/** Holds the current snapshot; every change replaces it under lock. */
public final class AdStore {
    public final Object lock = new Object();
    @NonNull public AdSnapshot snapshot;
    @NonNull public final History history = new History();
    @NonNull public final Observers observers = new Observers();

    public AdStore() {
        // Starts with no ads, no configuration and a timestamp of 0.
        this.snapshot = new AdSnapshot(new AdReadiness(new ArrayList(), new HashMap(), new HashMap()), null, 0L);
    }

    @NonNull
    public AdSnapshot snapshot() {
        synchronized (lock) {
            return snapshot;
        }
    }

    /** Replaces the configuration and tells the observers. */
    public void setUpdate(@NonNull AdUpdate update) {
        AdSnapshot newSnapshot;
        ArrayList<SnapshotObserver> list;
        // The observer list is copied under the lock, but the callbacks run after it is released,
        // so an observer never runs while the store is locked.
        synchronized (lock) {
            newSnapshot = new AdSnapshot(snapshot.readiness, update, System.currentTimeMillis());
            snapshot = newSnapshot;
            history.record(newSnapshot);
            list = observers.getAll();
        }
        for (SnapshotObserver observer : list) {
            observer.onSnapshot(newSnapshot);
        }
    }

    /** Replaces the cached ads, keeping the configuration. */
    public void setReadiness(@NonNull AdReadiness readiness) {
        synchronized (lock) {
            snapshot = new AdSnapshot(readiness, snapshot.update, System.currentTimeMillis());
            history.record(snapshot);
        }
    }

    /** The last snapshots, newest last. */
    public static final class History {
        public static final int MAX = 8;
        public final ArrayList<AdSnapshot> snapshots = new ArrayList<>();

        public synchronized void record(@NonNull AdSnapshot snapshot) {
            snapshots.add(snapshot);
            // Drops the oldest, so the ninth record brings the size from 9 back to 8.
            if (snapshots.size() > MAX) snapshots.remove(0);
        }
    }

    public static final class Observers {
        private final ArrayList<SnapshotObserver> list = new ArrayList<>();

        public synchronized void add(@NonNull SnapshotObserver observer) {
            list.add(observer);
        }

        @NonNull
        public synchronized ArrayList<SnapshotObserver> getAll() {
            // A copy, so adding an observer while setUpdate iterates does not disturb that loop.
            return new ArrayList<>(list);
        }
    }
}
