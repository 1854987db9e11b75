/*
 * Forwards each log call to Timber at a matching priority. Several names share one priority: debug
 * and d; info and log; and error(Throwable), recordException and e.
 */
package app.reward

import timber.log.Timber

/**
 * The app's log: every call goes to the planted Timber trees.
 */
class Logger {
    fun verbose(message: String) = Timber.v(message)

    fun debug(message: String) = Timber.d(message)

    fun d(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun log(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun error(message: String) = Timber.e(message)

    fun error(t: Throwable) = Timber.e(t)

    fun errorWithMessage(t: Throwable, message: String) = Timber.e(t, message)

    fun recordException(t: Throwable) = Timber.e(t)

    fun e(t: Throwable) = Timber.e(t)
}
