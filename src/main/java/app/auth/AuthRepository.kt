package app.auth

import kotlinx.coroutines.flow.Flow

/**
 * Sign-in state of the current user and the sign-in operations; [AuthRepositoryImpl] implements it on
 * Firebase Auth.
 */
interface AuthRepository {
    fun getEmail(): String?

    fun getUid(): String?

    fun getAuthProvider(): AuthProvider

    fun getUserIdAsFlow(): Flow<String>

    suspend fun signInWithCustomToken(token: String): AuthResult2<Any?>

    suspend fun signInWithEmailLink(email: String, emailLink: String): AuthResult2<String?>

    suspend fun linkWithEmailLink(email: String, emailLink: String): AuthResult2<String?>

    suspend fun sendMailLinkToEmail(email: String, isSignUp: Boolean): AuthResult2<Any?>

    suspend fun confirmRegisteredEmail(email: String): AuthResult2<Boolean>

    fun observeAuthState(): Flow<AuthProvider>
}
