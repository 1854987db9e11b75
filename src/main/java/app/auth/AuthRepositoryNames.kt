package app.auth

import kotlinx.coroutines.flow.Flow

/** The names under which the my-page screens ask the repository how the user is signed in. */
fun AuthRepository.observeLoginType(): Flow<AuthProvider> = observeAuthState()

val AuthRepository.loginType: AuthProvider get() = getAuthProvider()

val AuthRepository.mailAddress: String? get() = getEmail()
