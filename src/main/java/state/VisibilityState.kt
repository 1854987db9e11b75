package state

import androidx.lifecycle.j0_2

class VisibilityState {
    /**
     * Starts as false; visible exposes this same object, not a copy.
     */
    private val mutableVisible = j0_2(false)
    val visible: j0_2<Boolean> = mutableVisible
}
