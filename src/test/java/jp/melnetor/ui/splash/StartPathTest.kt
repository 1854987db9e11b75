/*
 * Drives the app's start under Robolectric against the local API server that ApiServerRule starts
 * for each test and points the app at. AppHost launches the launcher activity and follows each
 * activity the app starts. Each test then checks which screen came next, what the user preferences
 * hold, and whether the stored api key is accepted by the server. The tests cover the first and
 * next run, an unauthorized answer from the server, a failed user creation and the emulator check.
 */
package jp.melnetor.ui.splash

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import appprefs.UserPreferencesImpl
import jp.melnetor.MelnetorApplication
import jp.melnetor.R
import jp.melnetor.ui.welcome.WelcomeActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import start.ApiServerRule
import start.AppHost

@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    @get:Rule val apiServer = ApiServerRule()
    /**
     * A getter, because the rule's baseUrl is lateinit and is set only in before(); reading it
     * while the class is built would throw.
     */
    private val baseUrl get() = apiServer.baseUrl
    /**
     * A new host for each test, made in setUp.
     */
    private lateinit var host: AppHost

    @Before
    fun setUp() {
        host = AppHost()
    }

    @After
    fun tearDown() {
        // Only the emulator test sets this property; clearing it keeps the check from turning on
        // in later tests in the same JVM.
        System.clearProperty("melnetor.shouldCheckEmulator")
        // The sign-in service keeps its user for the process; a fresh install has none.
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Builds a new UserPreferencesImpl on every access, so each assertion reads what is stored at
     * that moment.
     */
    private val prefs get() = UserPreferencesImpl(host.app)

    /** The status of an authenticated call to the stand-in server with this api key. */
    private fun itemsStatus(apiKey: String): Int =
        OkHttpClient().newCall(Request.Builder().url(baseUrl + "user_api/v1/items").header("x-api-key", apiKey).build())
            .execute().use { it.code }

    @Test
    fun firstRunCreatesTheUserAndOpensWelcome_nextRunOpensTopOnceWelcomeIsSkipped() {
        // This is the first launch, with no api key stored, so the splash creates the user before
        // starting the welcome screen that follow() launches.
        host.launch()
        val welcome = host.follow()!!.get()
        assertTrue(welcome is WelcomeActivity)
        val apiKey = prefs.apiKey
        // A 200 proves that the key the app stored is one the server accepts.
        assertEquals(200, itemsStatus(apiKey))
        assertTrue(prefs.userCode.isNotEmpty())
        // Signed in with the server's custom token; the application hands the user id to analytics.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(uid, FirebaseAnalytics.getInstance(host.app).userId)

        // Sign-up, once done, skips the welcome screen from then on.
        prefs.skipWelcome()
        // This is the second launch on the same host. With welcome skipped, the splash shows the
        // user code and moves on to the top screen.
        val splash = host.launch().get()
        assertEquals(host.app.getString(R.string.splash_user_code, prefs.userCode),
            splash.findViewById<TextView>(R.id.user_code_text).text.toString())
        // Only the class name of the started intent is checked; the top screen is not launched
        // here.
        assertEquals("jp.melnetor.ui.top.TopActivity", host.nextStartedIntent()!!.component!!.className)
        // The same key shows that the next run reused the user instead of creating another.
        assertEquals(apiKey, prefs.apiKey)
    }

    @Test
    fun unauthorizedAnswerBringsBackSplashWhoseOkCreatesANewUser() {
        // Runs a first start so that a user and its key exist.
        host.launch()
        host.follow()
        val staleKey = prefs.apiKey
        // The next authenticated call is made with this key, which the test expects to get an
        // unauthorized answer.
        prefs.setApiKey("revoked")
        // Takes the API client from the app's own DI component, so the answer passes through the
        // app's handling as in a real call.
        val component = (host.app as MelnetorApplication).getAppComponent() as app.di2.MelnetorComponent
        val itemApi = component.apiClientProvider.get().create(api.UserItemApi::class.java)
        // runCatching, because the call is expected to fail; what matters is that it makes the app
        // start the splash again.
        runCatching { runBlocking { itemApi.findUserItems() } }

        val relaunch = host.nextStartedIntent()!!
        assertEquals("Please start the app again.", relaunch.getStringExtra("intent_unauthorized_message"))
        // Launching the relaunch intent brings back the splash, which shows the message it carries
        // in a dialog.
        host.launch(relaunch)
        val dialog = host.latestDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals("Please start the app again.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // OK creates a new user. Its key must differ from both the old key and "revoked", and the
        // server must accept it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(host.follow()!!.get() is WelcomeActivity)
        assertNotEquals(staleKey, prefs.apiKey)
        assertNotEquals("revoked", prefs.apiKey)
        assertEquals(200, itemsStatus(prefs.apiKey))
    }

    @Test
    fun failedUserCreationShowsRecreateDialogWhoseOkCreatesTheUser() {
        // The port is kept so the server can start again on it later; the app's API setting still
        // points at the old URL.
        val port = java.net.URI(baseUrl).port
        apiServer.server.stop()
        host.launch()
        // Runs the looper for up to 2 s while user creation fails; the returned intent is ignored.
        host.nextStartedIntent(java.time.Duration.ofSeconds(2))
        val dialog = host.latestDialog()!!
        assertEquals(host.app.getString(R.string.splash_auth_error), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // An empty key shows that nothing was stored when creation failed.
        assertEquals("", prefs.apiKey)

        apiServer.server.start(port)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(host.follow()!!.get() is WelcomeActivity)
        assertEquals(200, itemsStatus(prefs.apiKey))
    }

    @Test
    fun emulatorCheckShowsItsDialogAndOkCloses() {
        // Turns on the emulator check; tearDown clears it.
        System.setProperty("melnetor.shouldCheckEmulator", "true")
        // An Android emulator image's build values.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A.230829.036/10736476:user/release-keys")
        ShadowBuild.setHardware("ranchu")
        val splash = host.launch().get()
        val dialog = host.latestDialog()!!
        assertEquals(host.app.getString(R.string.splash_run_emulator), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the looper so the work posted by the OK click runs before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        // No intent within 2 s and an empty key: the splash closes without moving on and without
        // creating a user.
        assertEquals(null, host.nextStartedIntent(java.time.Duration.ofSeconds(2)))
        assertEquals("", prefs.apiKey)
    }
}
