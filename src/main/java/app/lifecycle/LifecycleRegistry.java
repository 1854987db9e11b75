/*
 * Keeps a weakly held set of lifecycle observers and replays its current state to each one.
 * addObserver calls onDestroy, onStart or onStop at once, and destroy, start and stop each set
 * their flag before calling the matching method on every observer. Observers no longer referenced
 * elsewhere drop out of the set on their own.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import app.util.CollectionUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleRegistry implements Lifecycle {
    public final Set<LifecycleObserver> observers = Collections.newSetFromMap(new WeakHashMap<>());
    public boolean started;
    public boolean destroyed;

    @Override
    public final void addObserver(@NonNull LifecycleObserver observer) {
        this.observers.add(observer);
        // destroyed is checked first, so a registry that was started and then destroyed replays
        // only onDestroy, while one that was never started replays onStop.
        if (destroyed) {
            observer.onDestroy();
        } else if (started) {
            observer.onStart();
        } else {
            observer.onStop();
        }
    }

    @Override
    public final void removeObserver(@NonNull LifecycleObserver observer) {
        this.observers.remove(observer);
    }

    public final void destroy() {
        this.destroyed = true;
        Iterator iterator = CollectionUtils.snapshot(this.observers).iterator();
        while (iterator.hasNext()) {
            ((LifecycleObserver) iterator.next()).onDestroy();
        }
    }

    public final void start() {
        this.started = true;
        Iterator iterator = CollectionUtils.snapshot(this.observers).iterator();
        while (iterator.hasNext()) {
            ((LifecycleObserver) iterator.next()).onStart();
        }
    }

    public final void stop() {
        this.started = false;
        Iterator iterator = CollectionUtils.snapshot(this.observers).iterator();
        while (iterator.hasNext()) {
            ((LifecycleObserver) iterator.next()).onStop();
        }
    }
}
