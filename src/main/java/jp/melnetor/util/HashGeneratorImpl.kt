/*
 * Produces identifier strings from a native createHash function. It passes the app version and
 * device key, plus the user id for URLs or null for the app id.
 */
package jp.melnetor.util

import app.reward.DeviceKeyProvider
import app.reward.Env
import app.reward.ValueProvider

class HashGeneratorImpl(
    private val env: Env,
    private val deviceInfo: DeviceKeyProvider,
) : ValueProvider {
    override fun getAppId() = createHash(env.appVersion, deviceInfo.deviceKey, null)

    override fun getUrl(firebaseUserId: String) =
        createHash(env.appVersion, deviceInfo.deviceKey, firebaseUserId)

    private external fun createHash(
        appVariant: String,
        deviceKey: String,
        firebaseUserId: String?
    ): String

    companion object {
        init {
            // Runs once when the class is first used, before any native call.
            System.loadLibrary("create-hash")
        }
    }
}
