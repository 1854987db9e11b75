/*
 * Holds a LiveData visibility flag, false at start, writable by callers.
 */
package state

import androidx.lifecycle.MutableLiveData

class VisibilityState {
    private val mutableVisible = MutableLiveData(false)
    val visible: MutableLiveData<Boolean> = mutableVisible
}
