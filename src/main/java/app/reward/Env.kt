package app.reward

import java.util.Properties

/**
 * The app's settings. The two review-request values are handed in by the component; the rest are read
 * from env.properties, which ships with the app beside this class. Each can be set otherwise at run time
 * through the system property "melnetor.<name>" (apiDomain through [API_DOMAIN_PROPERTY]).
 */
class Env(
    val reviewRequestDialogDownloadNumber: List<Int>,
    val reviewRequestIntervalMillis: Long
) {
    val apiDomain: String get() = apiDomain()
    val appVersion: String get() = setting("appVersion")
    val buildNumber: String get() = setting("buildNumber")
    val applicationId: String get() = setting("applicationId")
    val signUpDeepLink: String get() = setting("signUpDeepLink")
    val signInDeepLink: String get() = setting("signInDeepLink")
    val shouldCheckEmulator: Boolean get() = setting("shouldCheckEmulator").toBoolean()
    val enableBillingTest: Boolean get() = setting("enableBillingTest").toBoolean()
    val disableScreenCaptureOnViewer: Boolean get() = setting("disableScreenCaptureOnViewer").toBoolean()

    companion object {
        const val API_DOMAIN_PROPERTY = "melnetor.apiDomain"

        private val settings: Properties by lazy {
            Properties().apply {
                Env::class.java.getResourceAsStream("env.properties")!!.use { load(it) }
            }
        }

        internal fun setting(name: String): String = System.getProperty("melnetor.$name")
            ?: settings.getProperty(name) ?: throw IllegalStateException("env.properties has no $name")

        internal fun apiDomain(): String = System.getProperty(API_DOMAIN_PROPERTY) ?: setting("apiDomain")
    }
}
