/*
 * Lifecycle that calls onStart on each observer as it is added and keeps no reference to it, so
 * removal does nothing.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

public final class StartingLifecycleListener implements Lifecycle {
    @Override
    public final void addObserver(@NonNull LifecycleObserver observer) {
        observer.onStart();
    }

    @Override
    public final void removeObserver(@NonNull LifecycleObserver observer) {
    }
}
