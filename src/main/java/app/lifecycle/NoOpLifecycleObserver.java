/*
 * Implements the three lifecycle callbacks as empty methods, so notifying it has no effect.
 */
package app.lifecycle;

public final class NoOpLifecycleObserver implements DefaultLifecycleObserver {
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
