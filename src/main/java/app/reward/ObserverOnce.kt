/*
 * Waits for the first true on a VisibilityState's visible LiveData. False is ignored; on true the
 * observer detaches itself before resuming the continuation, so it resumes only once.
 */
package app.reward

import androidx.lifecycle.Observer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import state.VisibilityState

class ObserverOnce(private val owner: VisibilityState, private val continuation: CancellableContinuation<Boolean>) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            owner.visible.removeObserver(this)
            continuation.resume(true)
        }
    }
}
