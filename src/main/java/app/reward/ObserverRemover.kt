/*
 * When invoked, detaches an ObserverOnce from the visible LiveData, whatever cause it receives.
 */
package app.reward

import state.VisibilityState

class ObserverRemover(private val owner: VisibilityState, private val observer: ObserverOnce) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        owner.visible.removeObserver(observer)
    }
}
