/*
 * Contract for an ad's observable load state: a LiveData of LoadState, ready and statusText
 * booleans, and a reset call. Mappers derives further LiveData from state by mapping it through
 * StatusTextMapper and StateMapper.
 */
package app.reward

import ab.StatusTextMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import crypto.aead.StateMapper

interface ObservableAdState {
    val ready: LiveData<Boolean>
    val statusText: LiveData<Boolean>

    // Derived views of [state]
    object Mappers {
        @JvmStatic
        fun mapStatusText(adState: ObservableAdState) = adState.state.map(StatusTextMapper())
        @JvmStatic
        fun mapState(adState: ObservableAdState) = adState.state.map(StateMapper())
    }

    fun reset()

    val state: LiveData<LoadState>
}
