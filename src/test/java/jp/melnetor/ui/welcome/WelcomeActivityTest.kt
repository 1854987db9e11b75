/*
 * Opens the welcome screen on its own and taps, in turn, the terms, privacy and sign-in links in
 * its texts, checking the activity and extras each one starts. It then taps start, checking that
 * the top screen opens, the welcome screen finishes and the skip flag in the user preferences
 * turns from false to true.
 */
package jp.melnetor.ui.welcome

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import app.reward.WebUrl
import appprefs.UserPreferencesImpl
import jp.melnetor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Finds the URLSpan whose covered text equals the link's label and clicks it as a tap would.
     * single() throws if no span or more than one span covers that exact text.
     */
    private fun tapLink(text: TextView, link: String) {
        val spanned = text.text as Spanned
        val span = spanned.getSpans(0, spanned.length, URLSpan::class.java)
            .single { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == link }
        span.onClick(text)
    }

    @Test
    fun linksOpenTheTermsPrivacyAndSignIn_startOpensTopAndSkipsWelcomeFromThenOn() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val notes = activity.findViewById<TextView>(R.id.notes_text)

        tapLink(notes, app.getString(R.string.terms_of_service))
        val terms = shadowOf(app).nextStartedActivity
        assertEquals("jp.melnetor.ui.webview.WebViewActivity", terms.component!!.className)
        assertEquals(WebUrl().termsOfService, terms.getStringExtra("URL"))
        tapLink(notes, app.getString(R.string.privacy_policy))
        assertEquals(WebUrl().privacyPolicy, shadowOf(app).nextStartedActivity.getStringExtra("URL"))

        tapLink(activity.findViewById(R.id.sign_in_text), app.getString(R.string.welcome_sign_in))
        val signIn = shadowOf(app).nextStartedActivity
        assertEquals("jp.melnetor.ui.signup.SignUpActivity", signIn.component!!.className)
        // The default of true means this passes only when the extra is present and set to false.
        assertFalse(signIn.getBooleanExtra("is_sign_up", true))

        // Checked before the tap, so the true value afterwards comes from the start button.
        assertFalse(UserPreferencesImpl(app).isWelcomeSkipped)
        activity.findViewById<TextView>(R.id.start_button).performClick()
        assertEquals("jp.melnetor.ui.top.TopActivity", shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(UserPreferencesImpl(app).isWelcomeSkipped)
    }
}
