/*
 * Builds the device key once, at construction, from the Secure android_id setting joined by a
 * hyphen to Build.MODEL with spaces turned into hyphens, so model "Pixel 7" ends in "-Pixel-7".
 */
package app.reward

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

class DeviceKeyProviderImpl(appContext: Context) : DeviceKeyProvider {
    override val deviceKey: String

    init {
        @SuppressLint("HardwareIds")
        val androidId: String = Settings.Secure.getString(appContext.contentResolver, "android_id")
        deviceKey = androidId + "-" + Build.MODEL.replace(" ", "-")
    }

}
