package app.reward

import yn.b0

class OnLoadSuccess(private val logger: Logger, private val result: b0<Int>) : Function0<Unit> {
    override fun invoke() {
        logger.warn("[RewardedAdUtils]: onRewardedAdLoaded()")
        // -1 means success; OnLoadFailure sends error.a instead.
        result.sendIfOpen(-1)
    }

}
