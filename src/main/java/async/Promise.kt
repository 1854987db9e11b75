/*
 * Runs a block on a shared cached thread pool and delivers its result or exception to callbacks on
 * the main looper. The first call to resolve or reject wins, and later calls are ignored.
 * Callbacks added before the promise settles are queued and posted when it settles; callbacks
 * added afterwards are posted at once for the matching outcome.
 */
package async

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * The result of work run off the main thread: then and fail callbacks run on the main thread, once.
 */
class Promise<T> {
    private var value: T? = null
    private var error: Throwable? = null
    private var done = false
    private val onValue = mutableListOf<(T) -> Unit>()
    private val onError = mutableListOf<(Throwable) -> Unit>()

    @Synchronized
    fun then(callback: (T) -> Unit): Promise<T> {
        // After a failure, then callbacks are only queued and never run; likewise, fail callbacks
        // never run after a success.
        if (done && error == null) post { @Suppress("UNCHECKED_CAST") callback(value as T) } else onValue += callback
        return this
    }

    @Synchronized
    fun fail(callback: (Throwable) -> Unit): Promise<T> {
        if (done && error != null) post { callback(error!!) } else onError += callback
        return this
    }

    @Synchronized
    fun resolve(result: T) {
        if (done) return
        done = true
        value = result
        onValue.forEach { post { it(result) } }
    }

    @Synchronized
    fun reject(cause: Throwable) {
        if (done) return
        done = true
        error = cause
        onError.forEach { post { it(cause) } }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val main = Handler(Looper.getMainLooper())

        private fun post(block: () -> Unit) {
            main.post(block)
        }

        /** Runs block on a worker; its result or exception settles the promise. */
        @JvmStatic
        fun <T> run(block: () -> T): Promise<T> {
            val promise = Promise<T>()
            executor.execute {
                try {
                    promise.resolve(block())
                } catch (e: Throwable) {
                    // Catching Throwable means even an Error thrown by the block rejects the
                    // promise instead of escaping the worker.
                    promise.reject(e)
                }
            }
            return promise
        }
    }
}
