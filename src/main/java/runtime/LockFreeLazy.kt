/*
 * Computes a lazy value without locks. Threads that find no stored value may each run the
 * initializer, and a compare-and-set on field e lets exactly one result win. Every later read
 * returns the winning result.
 */
package runtime

import runtime.e_2
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

private class LockFreeLazy<T> (initializer: () -> T) : e_2<T>, Serializable {

    private companion object {
        @Suppress("UNCHECKED_CAST")
        val valueUpdater: AtomicReferenceFieldUpdater<LockFreeLazy<*>, Any?> = AtomicReferenceFieldUpdater.newUpdater(
                LockFreeLazy::class.java,
                Any::class.java,
                "e"
        )
    }

    @Volatile
    private var initializer: (() -> T)? = initializer

    // Named "e" because valueUpdater looks the field up by that name
    @Volatile
    private var e: Any? = UninitializedValue

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            val _v1 = e

            if (_v1 !== UninitializedValue) {
                return _v1 as T
            }

            val initializerValue = initializer
            if (initializerValue != null) {
                // Several threads can reach this point at once, so the initializer may run more
                // than once, but only the first stored result is kept.
                val newValue: T = initializerValue()
                while (true) {
                    if (valueUpdater.compareAndSet(this, UninitializedValue, newValue)) {
                        // Only the winner clears the initializer, after storing, so a thread that
                        // later reads null skips straight to the final read of e.
                        initializer = null
                        return newValue
                    }
                    // Retry only while no value has been stored yet
                    if (valueUpdater.get(this) !== UninitializedValue) break
                }
            }

            // Example: threads A and B both compute, and A's compareAndSet succeeds. B's fails, B
            // sees a stored value, breaks, and returns A's value here.
            return e as T
        }

    override fun toString(): String = if (e !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
