/*
 * Wraps Firebase Authentication behind AuthRepository. Each suspend call awaits a Firebase task
 * and returns AuthResult2.Success, or logs the exception and turns it into an AuthError via
 * toAuthError. Current-user queries read FirebaseAuth.currentUser directly, while observeAuthState
 * turns listener callbacks into a Flow that getUserIdAsFlow narrows to distinct uids. All members
 * reach one lazily created FirebaseAuth instance.
 */
package app.auth

import app.reward.Env
import app.reward.Logger
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthActionCodeException
import com.google.firebase.auth.FirebaseAuthEmailException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

/**
 * [AuthRepository] 구현
 *
 * @property env Environments 인터페이스.
 * @property logger Logger 인터페이스.
 */
class AuthRepositoryImpl(
    private val env: Env,
    private val logger: Logger,
) : AuthRepository {

    /**
     * These codes are matched against FirebaseAuthInvalidUserException.errorCode in toAuthError;
     * any other code becomes UnknownError.
     */
    companion object {
        const val ERR_INVALID_USER_TOKEN = "ERROR_INVALID_USER_TOKEN"
        const val ERR_USER_TOKEN_EXPIRED = "ERROR_USER_TOKEN_EXPIRED"
        const val ERR_USER_NOT_FOUND = "ERROR_USER_NOT_FOUND"
        const val ERR_USER_DISABLED = "ERROR_USER_DISABLED"

        /**
         * Sign-in method identifiers as returned by fetchSignInMethodsForEmail, checked in
         * confirmRegisteredEmail.
         */
        const val SIGN_IN_METHODS_EMAIL_LINK = "emailLink"

        const val SIGN_IN_METHODS_PASSWORD = "password"

    }

    /** Lazy Singleton instance of FirebaseAuth. */
    private val authLazy = lazy(LazyThreadSafetyMode.NONE) { FirebaseAuth.getInstance() }

    /**
     * (현재 인증 사용자)
     *
     * {@inheritDoc}
     */
    override fun getEmail() = getFirebaseAuth().currentUser?.email

    /**
     * (현재 인증 사용자)
     *
     * {@inheritDoc}
     */
    override fun getUid() = getFirebaseAuth().currentUser?.uid

    /**
     * {@inheritDoc}
     */
    override fun getAuthProvider() = getFirebaseAuth().currentUser?.let { currentUser ->
        when {
            // A signed-in user whose email is not verified is reported as CUSTOM_TOKEN, not EMAIL.
            currentUser.isEmailVerified -> AuthProvider.EMAIL
            else -> AuthProvider.CUSTOM_TOKEN
        }
    } ?: AuthProvider.NONE

    /**
     * (현재 인증 사용자)
     *
     * {@inheritDoc}
     */
    override fun getUserIdAsFlow(): Flow<String> = observeAuthState()
        .filter { it != AuthProvider.NONE }
        .mapNotNull { getUid() }
        .distinctUntilChanged()

    /**
     * {@inheritDoc}
     */
    override suspend fun signInWithCustomToken(token: String): AuthResult2<Any?> = try {
        // Only success or failure is reported; callers read the new user afterwards through getUid
        // or getEmail.
        getFirebaseAuth().signInWithCustomToken(token).await()
        AuthResult2.Success(data = null)
    } catch (e: Throwable) {
        logger.error(e)
        AuthResult2.Failure(error = e.toAuthError())
    }

    /**
     * {@inheritDoc}
     */
    override suspend fun signInWithEmailLink(email: String, emailLink: String): AuthResult2<String?> = try {
        val userCredential = getFirebaseAuth().signInWithEmailLink(email, emailLink).await()
        // If the credential carries no user, the resulting exception is caught below and mapped
        // like any other error.
        AuthResult2.Success(userCredential.user!!.uid)
    } catch (e: Throwable) {
        logger.error(e)
        AuthResult2.Failure(error = e.toAuthError())
    }

    /**
     * 현재 인증 사용자에 이메일 링크 인증 정보를 연결한다.
     *
     * {@inheritDoc}
     *
     * @return 성공여부 [AuthResult2]<[String]>.
     */
    override suspend fun linkWithEmailLink(email: String, emailLink: String): AuthResult2<String?> {
        // 현재 인증 사용자 없음.
        val currentUser = getFirebaseAuth().currentUser ?: return AuthResult2.Failure(error = AuthError.NotSignedIn)

        // Linking attaches the email-link credential to the existing account rather than signing
        // in a separate user.
        return try {
            // 링크 로그인/회원가입 인증
            val authCredential = EmailAuthProvider.getCredentialWithLink(email, emailLink)
            val authResult = currentUser
                .linkWithCredential(authCredential)
                .await()
            // Unlike other failures, a missing user here becomes UserNotFoundError with no cause
            // and is not logged.
            val uid = authResult.user?.uid ?: return AuthResult2.Failure(error = AuthError.UserNotFoundError())
            AuthResult2.Success(uid)
        } catch (e: Throwable) {
            logger.error(e)
            AuthResult2.Failure(error = e.toAuthError())
        }
    }

    /**
     * 이메일 주소에 인증 메일을 발송한다.
     *
     * 인증 메일의 설정을 위해 Deep Links 를 사용한다.
     *
     * {@inheritDoc}
     */
    override suspend fun sendMailLinkToEmail(email: String, isSignUp: Boolean): AuthResult2<Any?> {
        // isSignUp only picks which deep link the emailed link opens; the email itself is sent the
        // same way.
        val signUpUrl = if (isSignUp) env.signUpDeepLink else env.signInDeepLink
        // setHandleCodeInApp(true) is what lets the link be completed in the app by
        // signInWithEmailLink or linkWithEmailLink. The package name is set with install disabled
        // and no minimum version.
        val actionCodeSettings = ActionCodeSettings.newBuilder()
            .setUrl(signUpUrl)
            .setAndroidPackageName(env.applicationId, false, null)
            .setHandleCodeInApp(true)
            .build()
        return try {
            getFirebaseAuth().sendSignInLinkToEmail(email, actionCodeSettings).await()
            AuthResult2.Success(data = null)
        } catch (e: Throwable) {
            logger.error(e)
            AuthResult2.Failure(error = e.toAuthError())
        }
    }

    /**
     * 이메일 주소로 등록된 사용자가 있는지 (이메일 링크 또는 비밀번호 로그인 방식) 확인한다.
     *
     * {@inheritDoc}
     */
    override suspend fun confirmRegisteredEmail(email: String): AuthResult2<Boolean> = try {
        // An address with no account yields Success(false), not a failure.
        val queryResult = getFirebaseAuth().fetchSignInMethodsForEmail(email).await()
        // A null method list counts as empty. For example, ["password"] gives true and
        // ["google.com"] gives false.
        val signInMethods = queryResult.signInMethods ?: emptyList()
        AuthResult2.Success(
            signInMethods.contains(SIGN_IN_METHODS_EMAIL_LINK) || signInMethods.contains(SIGN_IN_METHODS_PASSWORD)
        )
    } catch (e: Throwable) {
        logger.error(e)
        AuthResult2.Failure(error = e.toAuthError())
    }

    /**
     * {@inheritDoc}
     */
    override fun observeAuthState(): Flow<AuthProvider> = channelFlow {

        // Firebase calls this listener once when it is registered and again on each sign-in or
        // sign-out, so collectors get the current state first.
        val stateChanged = FirebaseAuth.AuthStateListener { firebaseAuth ->
            runBlocking {
                // Maps the user exactly as getAuthProvider does, sending NONE when signed out.
                firebaseAuth.currentUser?.let { user ->
                    val provider = when {
                        user.isEmailVerified -> AuthProvider.EMAIL
                        else -> AuthProvider.CUSTOM_TOKEN
                    }
                    // runBlocking lets the suspending send run inside the non-suspending callback,
                    // blocking that thread until the channel accepts the value.
                    send(provider)
                } ?: send(AuthProvider.NONE)
            }
        }
        // Each collection of the flow registers its own listener.
        getFirebaseAuth().addAuthStateListener(stateChanged)

        // Keeps the flow open until the collector cancels, then unregisters the listener so
        // callbacks stop.
        awaitClose {
            getFirebaseAuth().removeAuthStateListener(stateChanged)
        }
    }

    /**
     * authLazy uses LazyThreadSafetyMode.NONE, so the first access takes no lock.
     */
    private fun getFirebaseAuth() = authLazy.value

    /**
     * Classifies by exception type. Invalid-user errors are further split by errorCode, and
     * anything unrecognised is wrapped as UnknownError with the original exception kept.
     */
    private fun Throwable.toAuthError() = when (this) {
        is FirebaseAuthInvalidCredentialsException -> AuthError.InvalidCredentialsError(this)
        is FirebaseAuthInvalidUserException -> when (errorCode) {
            // For example, errorCode "ERROR_USER_DISABLED" becomes UserDisabledError, while any
            // unlisted code falls through to UnknownError.
            ERR_INVALID_USER_TOKEN -> AuthError.InvalidUserTokenError(this)
            ERR_USER_TOKEN_EXPIRED -> AuthError.UserTokenExpiredError(this)
            ERR_USER_NOT_FOUND -> AuthError.UserNotFoundError(this)
            ERR_USER_DISABLED -> AuthError.UserDisabledError(this)
            else -> AuthError.UnknownError(this)
        }
        is FirebaseAuthUserCollisionException -> AuthError.UserCollisionError(this)
        is FirebaseAuthEmailException -> AuthError.EmailError(this)
        is FirebaseAuthActionCodeException -> AuthError.ActionCodeError(this)
        else -> AuthError.UnknownError(this)
    }
}
