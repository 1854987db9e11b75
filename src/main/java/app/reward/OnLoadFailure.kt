/*
 * Load-failure callback that logs the LoadAdError and passes its numeric code to sendIfOpen on the
 * result channel it shares with OnLoadSuccess.
 */
package app.reward

import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.channels.SendChannel

class OnLoadFailure(private val logger: Logger, private val result: SendChannel<Int>) : (LoadAdError) -> Unit {
    override fun invoke(error: LoadAdError) {
        logger.info("Reward Ad failed to load : $error")
        // The receiver gets error.code here, and -1 from OnLoadSuccess.
        result.sendIfOpen(error.code)
    }

}
