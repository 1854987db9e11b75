/*
 * Suspends until a Play services Task finishes, returning at once without suspending when it has
 * already completed.
 */
package tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T {
    if (this.isComplete) {
        val ex = exception
        if (ex != null) {
            throw ex
        }
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return result
    }
    return suspendCancellableCoroutine { cont ->
        val executor = DirectExecutor
        // DirectExecutor runs the listener on whichever thread completes the task.
        addOnCompleteListener(executor, TaskCompletionListener(cont))
    }
}
