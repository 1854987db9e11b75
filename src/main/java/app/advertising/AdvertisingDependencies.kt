/*
 * Bundles the application context and coroutine dispatchers that the advertising extension
 * functions read.
 */
package app.advertising

import android.content.Context
import app.reward.CoroutineDispatchers

class AdvertisingDependencies(
    val appContext: Context,
    val dispatchers: CoroutineDispatchers,
)
