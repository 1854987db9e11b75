/*
 * Walks one account through the email-link flow of AuthRepositoryImpl: a custom-token sign-in,
 * sending a link, linking the account with it, and signing in with a fresh link after sign-out.
 * The uid read after the first sign-in is the thread through the test, since linking and the later
 * sign-in must both give it back.
 */
package app.auth

import app.di2.CacheConfigProvider
import app.reward.Logger
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Linking the signed-in account to an email through the sign-in link, as AuthRepositoryImpl does it. */
@RunWith(RobolectricTestRunner::class)
class EmailLinkTest {
    private val auth = FirebaseAuth.getInstance()
    private val repository = AuthRepositoryImpl(CacheConfigProvider.createCacheConfig(), Logger())

    /**
     * Signs out after each test so the next one starts with no current user.
     */
    @After
    fun tearDown() = auth.signOut()

    @Test
    fun theSentLinkLinksTheAccountOnce_anEmptyEmailIsRefused() = runBlocking {
        assertTrue(repository.signInWithCustomToken("custom-token") is AuthResult2.Success)
        val uid = repository.getUid()
        val email = "reader@example.com"

        // The empty address must come back as Failure; only the real address then gets a link,
        // read back through getSentLink.
        assertTrue(repository.sendMailLinkToEmail("", true) is AuthResult2.Failure)
        assertTrue(repository.sendMailLinkToEmail(email, true) is AuthResult2.Success)
        val link = auth.getSentLink(email)!!
        assertTrue(auth.isSignInWithEmailLink(link))
        // Before linking, the address counts as unregistered, Success(false); after linking, the
        // same call gives Success(true).
        assertEquals(AuthResult2.Success(false), repository.confirmRegisteredEmail(email))

        assertEquals(AuthResult2.Success(uid), repository.linkWithEmailLink(email, link))
        assertEquals(AuthProvider.EMAIL, repository.getAuthProvider())
        assertEquals(AuthResult2.Success(true), repository.confirmRegisteredEmail(email))
        // A link is good once.
        assertTrue(repository.signInWithEmailLink(email, link) is AuthResult2.Failure)

        // Signing in again (another device) with a fresh link gives the linked account back.
        auth.signOut()
        // The earlier link is spent, so a new one is sent, this time with false as the second
        // argument, and used for the sign-in.
        repository.sendMailLinkToEmail(email, false)
        assertEquals(AuthResult2.Success(uid), repository.signInWithEmailLink(email, auth.getSentLink(email)!!))
    }
}
