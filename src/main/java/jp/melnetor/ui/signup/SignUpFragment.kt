/*
 * Shows the email form for either registering or signing in, chosen once by isSignUp, and passes
 * the typed address to an activity-scoped SignUpViewModel. onViewCreated wires up the form and
 * builds the notes text with two clickable spans through setUrlSpan. It then observes the view
 * model's events to show errors and to lock the email field while a request runs. Tapping a span
 * opens the terms or privacy page through webViewRouter, using the matching address from webUrl.
 */
package jp.melnetor.ui.signup

import analytics.ScreenInfo
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.transition.MaterialSharedAxis
import app.reward.WebUrl
import databinding.FragmentSignupBinding
import jp.melnetor.R
import app.navigation.AnnounceNavigator
import router.WebViewRouter

/**
 * Dependencies arrive through the constructor, so the system can only recreate this fragment
 * through a FragmentFactory that supplies them.
 */
class SignUpFragment(
    private val isSignUp: Boolean,
    private val viewModelFactory: ViewModelProvider.Factory,
    webViewRouter: AnnounceNavigator,
    private val webUrl: WebUrl
) : Fragment(R.layout.fragment_signup), ScreenInfo {

    interface FactoryProvider

    enum class UrlType {
        PRIVACY_POLICY,
        TERM_OF_SERVICE
    }

    private val webViewRouter: WebViewRouter = webViewRouter

    /**
     * The screen name differs by mode, and the bundle below is always null.
     */
    override val screenName: String = if (isSignUp) "mypage/user_registration" else "mypage/user_login"

    override val bundle: Bundle?
        get() = null

    /**
     * The owner is the activity, so fragments of that activity that ask with the same owner share
     * one instance, built by the given factory.
     */
    private val viewModel by viewModels<SignUpViewModel>(
        { requireActivity() },
        { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A backward shared-axis slide on the X axis, played on the root view when this fragment
        // comes back into view from the back stack.
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            addTarget(R.id.sign_up_root)
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(FragmentSignupBinding.bind(view)) {
            // Tapping the field or its layout clears any shown error so the user can retype.
            val listener = View.OnClickListener {
                emailLayout.error = null
            }
            emailLayout.setOnClickListener(listener)
            emailEditText.setOnClickListener(listener)
            // Without this movement method, the URL spans set below would not react to taps.
            notesText.movementMethod = LinkMovementMethod.getInstance()

            // Each label must appear in the notes string, and only its first occurrence is made
            // clickable.
            val spannable = SpannableString.valueOf(getString(R.string.sign_up_notes))
            val termOfService = getString(R.string.term_of_service)
            setUrlSpan(spannable, UrlType.TERM_OF_SERVICE, termOfService)
            val privacyPolicy = getString(R.string.privacy_policy)
            setUrlSpan(spannable, UrlType.PRIVACY_POLICY, privacyPolicy)
            notesText.text = spannable

            nextButton.apply {
                setText(
                    if (isSignUp) R.string.button_title_sign_up
                    else R.string.button_title_sign_in
                )
                // The text is read at tap time, so empty input is still sent and left to the view
                // model to handle.
                setOnClickListener {
                    viewModel.submitEmail(
                        emailEditText.text.toString(),
                        isSignUp
                    )
                }
            }
            toolbar.apply {
                title = getString(
                    if (isSignUp) R.string.toolbar_title_sign_up
                    else R.string.toolbar_title_sign_in
                )
                setNavigationOnClickListener {
                    // The safe call skips the back action if the fragment is no longer attached to
                    // an activity.
                    activity?.onBackPressed()
                }
            }

            // Observed with the view lifecycle, so the observer goes away with the view. Only
            // error messages and loading state are handled here; every other event is ignored.
            viewModel.events.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is SignUpViewModel.UiEvent.ErrorMessageEvent -> {
                        emailLayout.error = event.message
                    }
                    is SignUpViewModel.UiEvent.Loading -> {
                        // Disables the email field while a request runs, since submitEmail sends
                        // true before its work and false after it.
                        emailLayout.isEnabled = !event.isLoading
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Marks label inside spannable as a link of the given type. The span's URL is just the enum
     * name, for example "TERM_OF_SERVICE", because onClick is overridden and opens the page itself
     * instead of following that URL. The start index comes from indexOf, so label must appear in
     * spannable.
     */
    fun setUrlSpan(spannable: SpannableString, type: UrlType, label: String) {
        val lastIndexOf = spannable.indexOf(label)
        val tags = type.name
        spannable.setSpan(
            object : URLSpan(tags) {
                override fun onClick(widget: View) {
                    when (type) {
                        UrlType.TERM_OF_SERVICE -> {
                            // The title and address are looked up at click time, so the fragment
                            // must still be attached for requireContext to succeed.
                            startActivity(
                                webViewRouter.createIntent(
                                    requireContext(),
                                    getString(R.string.term_of_service),
                                    webUrl.termsOfService,
                                )
                            )
                        }

                        UrlType.PRIVACY_POLICY -> {
                            startActivity(
                                webViewRouter.createIntent(
                                    requireContext(),
                                    getString(R.string.privacy_policy),
                                    webUrl.privacyPolicy,
                                )
                            )
                        }
                    }
                }
            },
            lastIndexOf,
            lastIndexOf + label.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
