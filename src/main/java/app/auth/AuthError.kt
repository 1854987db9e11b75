package app.auth

/** Why an [AuthRepository] operation failed; [cause] is the sign-in service's exception, if any. */
sealed class AuthError(val cause: Throwable? = null) {
    val errorCode: String
        get() = javaClass.simpleName

    object NotSignedIn : AuthError()
    class InvalidCredentialsError(cause: Throwable? = null) : AuthError(cause)
    class InvalidUserTokenError(cause: Throwable? = null) : AuthError(cause)
    class UserTokenExpiredError(cause: Throwable? = null) : AuthError(cause)
    class UserNotFoundError(cause: Throwable? = null) : AuthError(cause)
    class UserDisabledError(cause: Throwable? = null) : AuthError(cause)
    class UserCollisionError(cause: Throwable? = null) : UserCollision(cause)
    class EmailError(cause: Throwable? = null) : SendEmailFailed(cause)
    class ActionCodeError(cause: Throwable? = null) : InvalidMailLink(cause)
    class UnknownError(cause: Throwable? = null) : AuthError(cause)

    // The sign-up screen's names: each of the sign-in service's errors above that it shows a message for
    // is one of these.
    /** The email is held by another account. */
    open class UserCollision(cause: Throwable? = null) : AuthError(cause)
    /** The sign-in link could not be sent. */
    open class SendEmailFailed(cause: Throwable? = null) : AuthError(cause)
    /** The opened link is not a sign-in link of this app, or it is used or expired. */
    open class InvalidMailLink(cause: Throwable? = null) : AuthError(cause) {
        companion object : InvalidMailLink()
    }
    /** Sign-in with an email that no account holds. */
    open class UnregisteredEmail : AuthError()
    object EmailNotExists : UnregisteredEmail()
    /** Sign-up with an email that an account already holds. */
    class EmailAlreadyExists(cause: Throwable? = null) : UserCollision(cause)
    /** A link was opened, but no email waits for one. */
    object EmptyEmail : AuthError()
}
