package jp.melnetor.ui.signup

import app.reward.Env
import appprefs.PendingEmailStore
import androidx.fragment.app.FragmentFactory

/*
 * The sign-up screen's names for the view model's parts, and the view model's steps that the activity runs.
 */

/** The store of the email that a sign-in link was sent to. */
val SignUpViewModel.emailStore: PendingEmailStore get() = authPreferences

val PendingEmailStore.email: String get() = pendingEmail

/** The continue URLs that the sent links carry: Env's deep links. */
val SignUpViewModel.emailLinkSettings: Env get() = env

val Env.signUpContinueUrl: String get() = signUpDeepLink

val Env.signInContinueUrl: String get() = signInDeepLink

val SignUpViewModel.UiEvent.Loading.loading: Boolean get() = isLoading

/** Adds the email to the account with the opened link. */
suspend fun SignUpViewModel.signUp(email: String, emailLink: String) = SignUpCoroutine(this, email, emailLink)()

/** Signs in with the opened link and tells the server. */
suspend fun SignUpViewModel.signIn(email: String, emailLink: String) = SignInCoroutine(this, email, emailLink)()

/** Tells the server again, after the user's OK, for the account the link signed in to. */
fun SignUpViewModel.retrySignIn(event: SignUpViewModel.UiEvent.Linked) = retryLinkUser(event.firebaseUserId)

/** The activity's view model factory holder, under the factory's name. */
val SignUpActivity.signUpFragmentFactory: SignUpFragment.FactoryProvider get() = fragmentFactory

/** The app's fragment factory, which builds the fragments the sign-up factory does not. */
val SignUpActivity.defaultFragmentFactory: FragmentFactory get() = fragmentHelper
