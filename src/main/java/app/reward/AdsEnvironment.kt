package app.reward

import android.content.Context

/**
 * Groups what ad loaders share. appContext builds the AdLoader, and logger records load failures.
 */
class AdsEnvironment(
    val appContext: Context,
    val logger: Logger,
    val dispatchers: CoroutineDispatchers
)
