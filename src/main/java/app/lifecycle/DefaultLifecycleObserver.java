/*
 * Extends LifecycleObserver without adding methods and declares only the empty Nested interface.
 */
package app.lifecycle;

public interface DefaultLifecycleObserver extends LifecycleObserver {

    public interface Nested {
    }
}
