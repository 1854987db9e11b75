package app.reward

import yn.b0

class OnLoadFailure(private val logger: Logger, private val result: b0<Int>) : (j9.k_2) -> Unit {
    override fun invoke(error: j9.k_2) {
        logger.info("Reward Ad failed to load : $error")
        // The receiver gets error.a here, and -1 from OnLoadSuccess.
        result.sendIfOpen(error.a)
    }

}
