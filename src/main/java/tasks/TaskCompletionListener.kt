/*
 * Resumes a suspended coroutine when a Play services Task completes: with its exception, by
 * cancelling, or with its result.
 */
package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TaskCompletionListener<TResult>(
    val completionSource: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val ex = task.exception
        // Checking the exception before isCanceled means a failure always wins over cancellation.
        if (ex == null) {
            if (task.isCanceled) {
                completionSource.cancel()
            } else {
                completionSource.resume(task.result)
            }
        } else {
            completionSource.resumeWithException(ex)
        }
    }
}
