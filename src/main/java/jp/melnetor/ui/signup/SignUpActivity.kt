/*
 * Runs the email-link sign-up and sign-in flow. It turns view-model events into dialogs, fragment
 * changes and log entries, and routes incoming email-link intents to the view model's signUp or
 * signIn. On a fresh start or a new intent, a recognised link shows LoadingFragment while the view
 * model works, and anything else shows SignUpFragment. Injection and the fragment factory are set
 * up before super.onCreate so that restored fragments can be rebuilt.
 */
package jp.melnetor.ui.signup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.FragmentFactory as t_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import appprefs.UserStore
import app.navigation.DetailIntentFactory
import app.reward.Logger
import app.reward.ProgressDialogs
import app.reward.UiUtils
import app.auth.AuthError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import dagger.android.AndroidInjection
import javax.inject.Inject
import jp.melnetor.R
import kotlinx.coroutines.launch

class SignUpActivity : AppCompatActivity(R.layout.activity_signup) {

    @Inject
    lateinit var prefs: DetailIntentFactory

    @Inject
    lateinit var fragmentFactory: SignUpFragment.FactoryProvider

    @Inject
    lateinit var fragmentHelper: t_2

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var userPref: UserStore

    /**
     * Built on first access with the injected factory, so it must not be read before
     * AndroidInjection.inject runs.
     */
    internal val viewModel: SignUpViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var logger: Logger

    /**
     * Read once from the launching intent and cached. A missing extra gives false.
     */
    val isSignUp: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        intent.getBooleanExtra("is_sign_up", false)
    }

    /**
     * Created on the first Loading(true) event and reused, then dismissed and cleared in
     * onDestroy.
     */
    private var progressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: the view model factory and the stores used below are lateinit.
        AndroidInjection.inject(this)
        // super.onCreate restores saved fragments through the manager's factory, so this factory
        // must already be in place.
        supportFragmentManager.fragmentFactory = SignUpFragmentFactory(this)
        super.onCreate(savedInstanceState)

        viewModel.events.observe(this) { event ->
            when (event) {
                is SignUpViewModel.UiEvent.Loading -> {
                    if (event.loading) {
                        // These guards make a repeated Loading(true) show the dialog only once,
                        // and make Loading(false) a no-op when no dialog is showing.
                        if (progressDialog == null) {
                            progressDialog = ProgressDialogs.createProgressDialog(this, getString(R.string.processing))
                        }
                        if (progressDialog?.isShowing == true) {
                            return@observe
                        }
                        progressDialog?.show()
                    } else {
                        if (progressDialog?.isShowing != true) {
                            return@observe
                        }
                        progressDialog?.dismiss()
                    }
                }
                is SignUpViewModel.UiEvent.Pending -> {
                    // The waiting screen goes on the back stack with the launch flag, so back
                    // returns to the previous fragment.
                    supportFragmentManager.commit {
                        replace(R.id.container, WaitingSignUpFragment::class.java, bundleOf("IS_SIGN_UP" to isSignUp))
                        addToBackStack(null)
                    }
                }
                is SignUpViewModel.UiEvent.Unregistered -> {
                    // Not cancelable: the only way out is OK, which finishes the activity.
                    MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.success_sign_up_message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            finish()
                        }
                        .show()
                }
                is SignUpViewModel.UiEvent.Completed -> {
                    MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.success_sign_in_message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            finish()
                        }
                        .show()
                }
                is SignUpViewModel.UiEvent.Linked -> {
                    // Unlike the other success dialogs, OK keeps the activity open and passes the
                    // same event back to the view model to retry sign-in.
                    MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.retry_sign_in_message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            viewModel.retrySignIn(event)
                        }
                        .show()
                }
                is SignUpViewModel.UiEvent.AuthFailure -> {
                    // The error code is always logged, and an exception is recorded only when the
                    // error carries a cause.
                    logger.error("signup error: ${event.authError.errorCode}")
                    event.authError.cause?.let {
                        logger.recordException(it)
                    }
                    val authError = event.authError
                    // The four listed types get their own message, and any other type gets the
                    // common message with its error code filled in.
                    val message = when (authError) {
                        is AuthError.SendEmailFailed -> getString(R.string.send_email_error_message)
                        is AuthError.UserCollision -> getString(R.string.user_collision_error_message)
                        is AuthError.UnregisteredEmail -> getString(R.string.unregistered_email_error_message)
                        is AuthError.InvalidMailLink -> getString(R.string.invalid_mail_link_error_message)
                        else -> getString(R.string.common_signup_error_message, authError.errorCode)
                    }
                    // This dialog is cancelable, but OK, back and an outside touch all end in
                    // finish.
                    MaterialAlertDialogBuilder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                        .setOnDismissListener { finish() }
                        .show()
                }
                is SignUpViewModel.UiEvent.ErrorMessageEvent -> {
                    // The dialog is shown and the activity stays open.
                    UiUtils.showMessageDialog(this, event.message)
                }
                // Dismissed is a single object, so it is matched by equality instead of by type.
                SignUpViewModel.UiEvent.Dismissed -> {
                    UiUtils.hideKeyboard(this)
                }
                is SignUpViewModel.UiEvent.ErrorEvent -> Unit
            }
        }

        // Runs only on a fresh start. A restored activity already has its fragment in the
        // container and its link handled.
        if (savedInstanceState == null) {
            val linked = handleEmailLink(intent)
            showFragment(linked)
        }
    }

    /**
     * Each new intent replaces the current fragment. Because setIntent is not called, isSignUp and
     * the intent property still reflect the first launch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val linked = handleEmailLink(intent)
        showFragment(linked)
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving its window.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    private fun showFragment(linked: Boolean) {
        val fragmentClass = if (linked) LoadingFragment::class.java else SignUpFragment::class.java
        // commitNow applies the replace at once and cannot be added to the back stack, so this
        // fragment is the container's root.
        supportFragmentManager.commitNow {
            replace(R.id.container, fragmentClass, null)
        }
    }

    private fun handleEmailLink(intent: Intent?): Boolean {
        // Returns false without touching the view model when the intent has no data URI or
        // FirebaseAuth does not recognise it as an email sign-in link.
        val emailLink = intent?.data?.toString()?.let {
            if (FirebaseAuth.getInstance().isSignInWithEmailLink(it)) it else null
        } ?: return false
        val email = viewModel.emailStore.email
        // A link cannot be completed without the stored email, so a blank one posts an EmptyEmail
        // failure instead.
        if (email.isBlank()) {
            // Setting value directly needs the main thread, and onCreate and onNewIntent both run
            // there.
            viewModel.mutableEvents.value = SignUpViewModel.UiEvent.AuthFailure(AuthError.EmptyEmail)
        } else {
            val uri = Uri.parse(emailLink)
            viewModel.logger.debug("[SignUpViewModel] emailLink = $emailLink")
            // The continueUrl of the link tells whether it finishes a sign-up or a sign-in.
            val continueUrl = uri.getQueryParameter("continueUrl")
            // A continueUrl that is missing or matches neither configured URL ends in
            // InvalidMailLink.
            if (continueUrl == viewModel.emailLinkSettings.signUpContinueUrl) {
                // Launched in the view model's scope, so the suspend call is not cancelled when
                // the activity is recreated.
                viewModel.viewModelScope.launch {
                    viewModel.signUp(email, emailLink)
                }
            } else if (continueUrl == viewModel.emailLinkSettings.signInContinueUrl) {
                viewModel.viewModelScope.launch {
                    viewModel.signIn(email, emailLink)
                }
            } else {
                viewModel.mutableEvents.value = SignUpViewModel.UiEvent.AuthFailure(AuthError.InvalidMailLink)
            }
        }
        // True for any recognised link, even a failed one, so LoadingFragment stays behind the
        // error dialog.
        return true
    }

}
