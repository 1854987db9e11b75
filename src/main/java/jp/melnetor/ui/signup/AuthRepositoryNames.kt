package jp.melnetor.ui.signup

import app.auth.AuthError
import app.auth.AuthRepository
import app.auth.AuthResult2

/*
 * The sign-up screen calls the repository and its results under these names.
 */

/** Signs in to the account that holds the email, with the link that was mailed to it. */
suspend fun AuthRepository.signIn(email: String, emailLink: String) = signInWithEmailLink(email, emailLink)

/** Adds the email to the signed-in account, with the link that was mailed to it. */
suspend fun AuthRepository.signUp(email: String, emailLink: String) = linkWithEmailLink(email, emailLink)

/** Whether an account already holds the email. */
suspend fun AuthRepository.checkEmailLinked(email: String) = confirmRegisteredEmail(email)

/** What succeeded: a successful sign-in always carries the signed-in user id. */
val <T : Any> AuthResult2.Success<T?>.value: T get() = data!!

val AuthResult2.Failure.reason: AuthError get() = error
