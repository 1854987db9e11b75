/*
 * Computes a lazy value once with double-checked locking. Reads skip the lock once _value is set,
 * and the first caller inside the lock runs the initializer. If the initializer throws, nothing is
 * stored and a later read retries.
 */
package runtime

import runtime.e_2
import java.io.Serializable

/**
 * A synchronized lazy instance
 */
private class SynchronizedLazy<T>(initializer: () -> T, lock: Any? = null) : e_2<T>, Serializable {

    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UninitializedValue

    /**
     * When no lock is passed, the instance itself is the monitor.
     */
    private val lock = lock ?: this

    @Suppress("UNCHECKED_CAST")
    override val value: T get() {
        val _v1 = _value

        if (_v1 !== UninitializedValue)
            return _v1 as T

        return synchronized(lock) {
            val _v2 = _value

            // Checked again because another thread may have stored the value while this one waited
            // for the lock.
            if (_v2 !== UninitializedValue) {
                _v2 as T
            } else {
                initializer!!().also {
                    _value = it
                    initializer = null
                }
            }
        }
    }

    override fun toString(): String = if (_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
