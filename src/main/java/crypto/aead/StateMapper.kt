package crypto.aead

import app.reward.LoadState

/** Maps a load state to whether a load is running (progress and refresh indicators). */
class StateMapper : (LoadState) -> Boolean {
    override fun invoke(state: LoadState): Boolean = state == LoadState.LOADING
}
