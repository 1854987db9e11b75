package loading

import androidx.lifecycle.LiveData
import app.reward.LoadState

/**
 * A list whose loading state can be watched: loading, idle, or failed.
 */
interface ObservableLoadState {
    fun getState(): LiveData<LoadState>
}
