package ab

import app.reward.LoadState

/** Maps a load state to whether the error text (with its retry button) shows. */
class StatusTextMapper : (LoadState) -> Boolean {
    override fun invoke(state: LoadState): Boolean = state == LoadState.ERROR
}
