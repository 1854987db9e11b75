/*
 * Marks a failed result by wrapping its exception in Failure. exceptionOrNull returns that
 * exception for a Failure and null for any other value.
 */
package runtime

import java.io.Serializable

class Outcome<out T> : Serializable {

    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = (value as? Failure)?.exception
    }

    // Holds the exception of a failed outcome
    class Failure(@JvmField val exception: Throwable) : Serializable {

        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }
}
