/*
 * Creates Failure wrappers, and rethrows the wrapped exception when a value is a Failure; any
 * other value passes silently.
 */
package runtime

object ResultUtils {

    @JvmStatic
    fun createFailure(exception: Throwable): Outcome.Failure {
        return Outcome.Failure(exception)
    }

    @JvmStatic
    fun throwOnFailure(value: Any?) {
        if (value is Outcome.Failure) {
            throw value.exception
        }
    }
}
