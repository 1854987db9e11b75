/*
 * Exposes storedValue through e_2's value with an unchecked cast to T, and prints it in toString.
 */
package runtime

import runtime.e_2
import java.io.Serializable

class InitializedLazy<out T> : e_2<T>, Serializable {

    private val storedValue: T? = null

    @Suppress("UNCHECKED_CAST")
    override val value: T get() = storedValue as T

    override fun toString(): String = storedValue.toString()
}
