/*
 * Load-success callback that logs, then sends -1 on the shared result channel as the success
 * marker.
 */
package app.reward

import kotlinx.coroutines.channels.SendChannel

class OnLoadSuccess(private val logger: Logger, private val result: SendChannel<Int>) : Function0<Unit> {
    override fun invoke() {
        logger.warn("[RewardedAdUtils]: onRewardedAdLoaded()")
        result.sendIfOpen(-1)
    }

}
