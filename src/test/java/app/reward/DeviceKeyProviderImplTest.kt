/*
 * Checks that DeviceKeyProviderImpl builds its key from the ANDROID_ID setting and the build
 * model, turning spaces into hyphens: "abc" and "Pixel 7 Pro" give "abc-Pixel-7-Pro".
 */
package app.reward

import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceKeyProviderImplTest {
    @Test
    fun deviceKeyJoinsAndroidIdAndModelWithHyphens() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "abc")
        ShadowBuild.setModel("Pixel 7 Pro")

        assertEquals("abc-Pixel-7-Pro", DeviceKeyProviderImpl(context).deviceKey)
    }
}
