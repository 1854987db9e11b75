package app.reward

import com.google.android.gms.ads.LoadAdError
import yn.b0

class OnLoadFailure(private val logger: Logger, private val result: b0<Int>) : (LoadAdError) -> Unit {
    override fun invoke(error: LoadAdError) {
        logger.info("Reward Ad failed to load : $error")
        // The receiver gets error.code here, and -1 from OnLoadSuccess.
        result.sendIfOpen(error.code)
    }

}
