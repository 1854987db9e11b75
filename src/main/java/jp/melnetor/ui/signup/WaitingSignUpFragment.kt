/*
 * Shows the waiting screen after a mail link has been requested. Its texts for sign-up or sign-in
 * are picked from the IS_SIGN_UP argument, and the pending address is read from authPreferences.
 * While it is shown, the system back press does nothing, so the cancel button, which finishes the
 * activity, is the only exit offered here.
 */
package jp.melnetor.ui.signup

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import appprefs.PendingEmailStore
import com.google.android.material.transition.MaterialSharedAxis
import databinding.FragmentWaitingSignupBinding
import jp.melnetor.R

class WaitingSignUpFragment(
    private val authPreferences: PendingEmailStore
) : Fragment(R.layout.fragment_waiting_signup) {

    /**
     * Enabled from creation, and its empty handler swallows back presses.
     */
    private class WaitingBackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back presses are consumed without any action.
        }
    }

    init {
        // Set in the constructor so the forward slide is in place before the fragment is first
        // added.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            addTarget(R.id.waiting_sign_up_root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so back presses are swallowed only while it is
        // started, and the callback is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            WaitingBackPressCallback()
        )
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(FragmentWaitingSignupBinding.bind(view)) {
            cancelButton.setOnClickListener {
                activity?.finish()
            }

            // Arguments must be set or requireArguments throws. A missing key reads as false and
            // shows the sign-in texts.
            val isSignUp = requireArguments().getBoolean("IS_SIGN_UP")
            if (isSignUp) {
                toolbar.setTitle(R.string.toolbar_title_sign_up)
                titleText.setText(R.string.waiting_sign_up_title_message)
                // The pending email fills the placeholder in the description string.
                descriptionText.text = requireContext().resources.getString(
                    R.string.waiting_sign_up_description_message,
                    authPreferences.pendingEmail
                )
                noticeText.setText(R.string.waiting_sign_up_notice_message)
                cancelButton.setText(
                    R.string.waiting_sign_up_cancel_button_title
                )
            } else {
                toolbar.setTitle(R.string.toolbar_title_sign_in)
                titleText.setText(R.string.waiting_sign_in_title_message)
                descriptionText.text = requireContext().resources.getString(
                    R.string.waiting_sign_in_description_message,
                    authPreferences.pendingEmail
                )
                noticeText.setText(R.string.waiting_sign_in_notice_message)
                cancelButton.setText(
                    R.string.waiting_sign_in_cancel_button_title
                )
            }
        }
    }
}
