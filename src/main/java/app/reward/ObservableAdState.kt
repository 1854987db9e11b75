package app.reward

import ab.StatusTextMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.a1_2
import androidx.lifecycle.h0_2
import crypto.aead.StateMapper

interface ObservableAdState {
    val ready: LiveData<Boolean>
    val statusText: h0_2<*>

    // Derived views of [state]
    object Mappers {
        // Both mappers build on the same state LiveData rather than keeping separate values.
        fun mapStatusText(adState: ObservableAdState) = a1_2.b(adState.state, StatusTextMapper())
        fun mapState(adState: ObservableAdState) = a1_2.b(adState.state, StateMapper())
    }

    fun reset()

    val state: LiveData<LoadState>
}
