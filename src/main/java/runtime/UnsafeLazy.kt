/*
 * Computes a lazy value on its first read with no synchronization, so concurrent first reads may
 * each run the initializer.
 */
package runtime

import runtime.e_2
import java.io.Serializable

class UnsafeLazy<T>(initializer: () -> T) : e_2<T>, Serializable {

    private var initializer: (() -> T)? =initializer

    private var _value: Any? = UninitializedValue

    @Suppress("UNCHECKED_CAST")
    override val value: T get() {
        val _v1 = _value

        if (_v1 !== UninitializedValue) return _v1 as T

        val initializerValue = initializer!!

        val newValue = initializerValue()
        // The value is stored only after the initializer returns, so an exception leaves it unset
        // and the next read tries again.
        _value = newValue
        initializer = null

        return newValue
    }

    override fun toString(): String = if (_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
