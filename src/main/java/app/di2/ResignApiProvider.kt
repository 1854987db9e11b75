/*
 * Lets one factory class stand behind three bindings. The id fixed at construction picks which
 * object get() builds, and the single Any? provider must hold the matching input type.
 */
package app.di2

import android.content.Context
import api.ResignApi
import appprefs.UserStore
import dagger.internal.Factory
import retrofit2.Retrofit
import javax.inject.Provider
import app.reward.DeviceKeyProviderImpl
import dagger.internal.Preconditions
import worker.AlvoTecNoticeRegister

/**
 * id 0 gives ResignApi from a Retrofit, 1 a DeviceKeyProviderImpl from a Context, any other id a
 * AlvoTecNoticeRegister from a UserStore.
 */
class ResignApiProvider(
  contextOrPrefsProvider: Provider<Any?>,
  id: Int
) : Factory<Any?> {

  val id: Int
  val contextOrPrefsProvider: Provider<Any?>
  /**
   * Builds a new object on each call. Only the ResignApi branch runs Dagger's not-null check, and
   * a provider of the wrong type fails its cast with ClassCastException.
   */
  override fun get(): Any {
    return when (id) {
      0 -> {
        val o: ResignApi =
          (contextOrPrefsProvider.get() as Retrofit).create(ResignApi::class.java)
        Preconditions.checkNotNullFromProvides(o)
        o
      }
      1 -> DeviceKeyProviderImpl(contextOrPrefsProvider.get() as Context)
      else -> AlvoTecNoticeRegister(contextOrPrefsProvider.get() as UserStore)
    }
  }

  init {
    this.id = id
    this.contextOrPrefsProvider = contextOrPrefsProvider
  }
}
