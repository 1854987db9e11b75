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
    class UserCollisionError(cause: Throwable? = null) : AuthError(cause)
    class EmailError(cause: Throwable? = null) : AuthError(cause)
    class ActionCodeError(cause: Throwable? = null) : AuthError(cause)
    class UnknownError(cause: Throwable? = null) : AuthError(cause)
}
