/*
 * States of the CM count fetch: loading, failed, or fetched with both counts.
 */
package jp.melnetor.ui.comic.common

sealed class WatchCmState {
    object Loading : WatchCmState()
    object Error : WatchCmState()
    data class Success(
        val watchCmCount: Int,
        val availableToWatchCmCount: Int
    ) : WatchCmState()
}
