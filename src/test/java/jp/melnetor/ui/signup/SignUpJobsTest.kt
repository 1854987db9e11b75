/*
 * Runs sign-up and sign-in by emailed link through the whole app under Robolectric, starting from
 * AppHost's launch and follow. auth.getSentLink hands back the link sent to an address. linkIntent
 * turns that link into the VIEW intent that the manifest resolves; the tests deliver it with
 * newIntent to a waiting screen or launch it anew. Accounts are set up through the auth repository
 * from the app's DI component, then auth.signOut and prefs.clear act as a fresh install. tearDown
 * signs out after each test so that no user carries into the next.
 */
package jp.melnetor.ui.signup

import org.junit.Rule
import start.ApiServerRule
import start.idleUntil
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.text.Spanned
import android.text.style.URLSpan
import app.auth.AuthResult2
import app.di2.MelnetorComponent
import appprefs.UserPreferencesImpl
import com.google.firebase.auth.FirebaseAuth
import jp.melnetor.MelnetorApplication
import jp.melnetor.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signup.SignUpRouter
import start.AppHost

/** Sign-up and sign-in by the mailed link, through the app from its start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest {
    @get:Rule val apiServer = ApiServerRule()
    private val auth = FirebaseAuth.getInstance()
    private lateinit var host: AppHost

    @Before
    fun setUp() {
        host = AppHost()
    }

    @After
    fun tearDown() {
        auth.signOut()
    }

    /**
     * A getter, so it follows host, which setUp replaces before each test.
     */
    private val prefs get() = UserPreferencesImpl(host.app)

    private fun submit(activity: Activity, email: String) {
        activity.findViewById<EditText>(R.id.email_edit_text).setText(email)
        activity.findViewById<View>(R.id.next_button).performClick()
        // Idle so the click's work and any dialog settle before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogMessage(): String? =
        host.latestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The mailed link as a mail app hands it on: a VIEW intent, which the manifest routes to the screen. */
    private fun linkIntent(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Resolving through the package manager checks that the manifest routes this link; the !!
        // fails the test when nothing handles it.
        val target = host.app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return intent.setClassName(host.app, target.name)
    }

    @Test
    fun signUpFromMyPage_sendsTheLinkWaits_andTheOpenedLinkAddsTheEmailToTheAccount() {
        val email = "new.reader@example.com"
        host.launch()
        host.follow()
        // My page's sign-up row opens the screen through the sign-up router.
        val signUp = host.launch(SignUpRouter().createIntent(host.app))
        // The uid before sign-up; it must be the same afterwards, showing the email joined this
        // user instead of making a new one.
        val uid = auth.currentUser!!.uid

        submit(signUp.get(), email)
        assertEquals(host.app.getString(R.string.waiting_sign_up_description_message, email),
            signUp.get().findViewById<TextView>(R.id.description_text).text.toString())

        // newIntent hands the link to the waiting screen that is already running.
        signUp.newIntent(linkIntent(auth.getSentLink(email)!!))
        idleUntil { dialogMessage() != null }
        assertEquals(host.app.getString(R.string.success_sign_up_message), dialogMessage())
        assertEquals(uid, auth.currentUser!!.uid)
        assertEquals(email, auth.currentUser!!.email)
    }

    @Test
    fun signInFromWelcomeOnAnotherDevice_aForgedLinkIsRefused_theMailedLinkTakesOverTheAccount() {
        val email = "taker@example.com"
        // The account: a first device's user, its email added.
        host.launch()
        host.follow()
        val component = (host.app as MelnetorApplication).getAppComponent() as MelnetorComponent
        val repository = component.authRepositoryProvider.get()
        // runBlocking lets the test call the repository's suspend functions directly.
        runBlocking {
            repository.sendMailLinkToEmail(email, true)
            assertTrue(repository.signUp(email, auth.getSentLink(email)!!) is AuthResult2.Success)
        }
        val userCode = prefs.userCode

        // Another device: a new install.
        auth.signOut()
        prefs.clear()
        // A different ANDROID_ID, so the new install is a different device, and assertNotEquals
        // checks that it got another user code.
        Settings.Secure.putString(host.app.contentResolver, Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071")
        host.launch()
        val signInText = host.follow()!!.get().findViewById<TextView>(R.id.sign_in_text)
        assertNotEquals(userCode, prefs.userCode)

        val spanned = signInText.text as Spanned
        // The welcome text holds exactly one link span; single() fails otherwise, and clicking it
        // leads to sign-in.
        spanned.getSpans(0, spanned.length, URLSpan::class.java).single().onClick(signInText)
        val waiting = host.follow()!!
        submit(waiting.get(), email)
        val link = auth.getSentLink(email)!!

        // Inserting x after oobCode= spoils the code, which the screen must refuse with the
        // invalid-link message.
        waiting.newIntent(linkIntent(link.replace("oobCode=", "oobCode=x")))
        idleUntil { dialogMessage() != null }
        assertEquals(host.app.getString(R.string.invalid_mail_link_error_message), dialogMessage())
        host.latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // OK on the error closes the waiting screen.
        assertTrue(waiting.get().isFinishing)

        // The mail app opens the link once more, and it starts the screen anew.
        val signIn = host.launch(linkIntent(link))
        idleUntil { dialogMessage() == host.app.getString(R.string.success_sign_in_message) }
        assertEquals(host.app.getString(R.string.success_sign_in_message), dialogMessage())
        // The user code is the first device's again, so the sign-in took over that account.
        assertEquals(userCode, prefs.userCode)
        // Turning the device does not open the used link again: no error follows.
        val shown = host.latestDialog()
        signIn.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame fails if any new dialog appears after recreate.
        assertSame(shown, host.latestDialog())
    }

    @Test
    fun signUpWithAnEmailThatAnotherAccountHolds_showsTheCollisionMessageAndSendsNoLink() {
        val email = "held@example.com"
        host.launch()
        host.follow()
        val repository = ((host.app as MelnetorApplication).getAppComponent() as MelnetorComponent).authRepositoryProvider.get()
        runBlocking {
            repository.sendMailLinkToEmail(email, true)
            assertTrue(repository.signUp(email, auth.getSentLink(email)!!) is AuthResult2.Success)
        }
        // The link after the first sign-up; it must be unchanged after the refused attempt, which
        // shows that no new link was sent.
        val held = auth.getSentLink(email)

        // Another user (a new install) signs up with it.
        auth.signOut()
        prefs.clear()
        host.launch()
        host.follow()
        val signUp = host.launch(SignUpRouter().createIntent(host.app))
        submit(signUp.get(), email)
        idleUntil { dialogMessage() != null }
        assertEquals("このメールアドレスは別のアカウントで使われています。", dialogMessage())
        assertEquals(held, auth.getSentLink(email))
    }

    @Test
    fun anEmptyEmailIsRefusedWithItsErrorAndNoLinkIsSent() {
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, SignUpRouter().createIntent(host.app)).setup()
        submit(signUp.get(), "")
        // An empty address gets the general sign-up error with InvalidCredentialsError as its
        // argument.
        assertEquals(host.app.getString(R.string.common_signup_error_message, "InvalidCredentialsError"), dialogMessage())
        assertNull(auth.getSentLink(""))
    }
}
