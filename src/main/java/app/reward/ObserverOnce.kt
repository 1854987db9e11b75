package app.reward

import androidx.lifecycle.k0_2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import state.VisibilityState

class ObserverOnce(private val owner: VisibilityState, private val continuation: CancellableContinuation<Boolean>) : k0_2<Boolean> {
    override fun d(value: Boolean) {
        // False values are ignored; the first true removes this observer before resuming, so it
        // resumes once.
        if (value) {
            owner.visible.j(this)
            continuation.resume(true)
        }
    }
}
