/*
 * Serves two bindings by id. Id 0 has a Retrofit create NicknameApi, and any other id builds a
 * WaitingSignUpFragment from a PendingEmailStore.
 */
package app.di2

import api.NicknameApi
import appprefs.PendingEmailStore
import dagger.internal.Factory
import retrofit2.Retrofit
import jp.melnetor.ui.signup.WaitingSignUpFragment
import javax.inject.Provider
import dagger.internal.Preconditions

class NicknameApiProvider(
  signUpProvider: Provider<Any?>,
  id: Int
) : Factory<Any?> {

  val id: Int
  val signUpProvider: Provider<Any?>

  override fun get(): Any {
    // The provider's value is cast to the type the id needs, so a mismatched pairing throws
    // ClassCastException here.
    return when (id) {
      0 -> {
        val o: NicknameApi =
          (signUpProvider.get() as Retrofit).create(NicknameApi::class.java)
        Preconditions.checkNotNullFromProvides(o)
        o
      }

      else -> WaitingSignUpFragment(
        signUpProvider.get() as PendingEmailStore
      )
    }
  }

  init {
    this.id = id
    this.signUpProvider = signUpProvider
  }
}
