/*
 * Shows the welcome screen: a notes text with two tappable links, a sign-in text that is itself a
 * link, and a start button. setUrlSpan makes each link by wrapping the first occurrence of a
 * string in a URLSpan. The span's click opens sign-up or a titled web view of the privacy policy
 * or terms, and does not follow the span's URL. The start button opens the home screen, records
 * through the tracker that the welcome was seen, and finishes.
 */
package jp.melnetor.ui.welcome

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import app.navigation.AnnounceNavigator
import app.navigation.DetailIntentFactory
import app.navigation.MultiIntentFactory
import d4.LinkTypes
import appprefs.UserStore
import javax.inject.Inject
import jp.melnetor.R
import nk.ActivityWelcomeBinding
import app.reward.WebUrl
import base.BaseActivity
import t.Ordinals

class WelcomeActivity : BaseActivity() {
    @Inject
    lateinit var signUpRouter: MultiIntentFactory

    @Inject
    lateinit var homeRouter: DetailIntentFactory

    @Inject
    lateinit var webViewRouter: AnnounceNavigator

    @Inject
    lateinit var webUrl: WebUrl

    @Inject
    lateinit var tracker: UserStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWelcomeBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
            // LinkMovementMethod lets taps on the spans reach their onClick.
            notesText.movementMethod = LinkMovementMethod.getInstance()
            SpannableString.valueOf(getString(R.string.welcome_notes)).apply {
                setUrlSpan(this, 3, getString(R.string.terms_of_service))
                setUrlSpan(this, 2, getString(R.string.privacy_policy))
                notesText.text = this
            }
            signInText.movementMethod = LinkMovementMethod.getInstance()
            SpannableString.valueOf(getString(R.string.welcome_sign_in)).apply {
                // The linked text is the whole string, so indexOf gives 0 and the entire sign-in
                // text becomes one link.
                setUrlSpan(this, 1, getString(R.string.welcome_sign_in))
                signInText.text = this
            }
            startButton.setOnClickListener {
                startActivity(homeRouter.createIntent(this@WelcomeActivity))
                // From now on the splash opens the top screen.
                tracker.skipWelcome()
                finish()
            }
        }
    }

    fun setUrlSpan(string: SpannableString, linkType: Int, s: String) {
        // Only the first occurrence of s is linked, and s must appear in string, because a missing
        // one gives a start of -1.
        val startIndex = string.indexOf(s)
        string.setSpan(
            object : URLSpan(LinkTypes.url(linkType)) {
                override fun onClick(widget: View) {
                    // The branch is chosen by the result of Ordinals.ordinalOf on the passed type,
                    // not by the type itself. Results other than 0, 1 and 2 make the click do
                    // nothing.
                    when (Ordinals.ordinalOf(linkType)) {
                        0 -> {
                            signUpRouter.createAltIntent(this@WelcomeActivity).apply {
                                startActivity(this)
                            }
                        }
                        1 -> {
                            startActivity(webViewRouter.createIntent(this@WelcomeActivity, getString(R.string.privacy_policy), webUrl.privacyPolicy))
                        }
                        2 -> {
                            startActivity(webViewRouter.createIntent(this@WelcomeActivity, getString(R.string.terms_of_service), webUrl.termsOfService))
                        }
                    }
                }
            },
            startIndex,
            startIndex + s.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
