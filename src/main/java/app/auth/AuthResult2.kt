package app.auth

/** Outcome of an [AuthRepository] operation. */
sealed class AuthResult2<out T> {
    data class Success<out T>(val data: T) : AuthResult2<T>()

    data class Failure(val error: AuthError) : AuthResult2<Nothing>()
}
