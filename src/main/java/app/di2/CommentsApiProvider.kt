/*
 * Serves three bindings by id from one provider. Id 0 creates ComicCommentApi from a Retrofit, 1
 * builds a NotificationFragment from NoticeSettings, and any other id builds an
 * AppViewModelFactory from a map of ViewModel classes to providers.
 */
package app.di2

import androidx.lifecycle.ViewModel
import api.ComicCommentApi
import app.reward.AppViewModelFactory
import appprefs.NoticeSettings
import dagger.internal.Factory
import retrofit2.Retrofit
import jp.melnetor.ui.notification.NotificationFragment
import javax.inject.Provider
import dagger.internal.Preconditions

class CommentsApiProvider(notificationProvider: Provider<Any?>, id: Int) : Factory<Any?> {

  val id: Int
  /**
   * Typed as Any? because its value's type depends on id: a Retrofit, a NoticeSettings or a
   * ViewModel map, each cast in get().
   */
  val mapOrNotificationProvider: Provider<Any?>

  @Suppress("UNCHECKED_CAST")
  override fun get(): Any {
    return when (id) {
      0 -> {
        val o: ComicCommentApi =
          (mapOrNotificationProvider.get() as Retrofit).create(ComicCommentApi::class.java)
        Preconditions.checkNotNullFromProvides(o)
        o
      }

      1 -> NotificationFragment(mapOrNotificationProvider.get() as NoticeSettings)
      else -> AppViewModelFactory(mapOrNotificationProvider.get() as Map<Class<out ViewModel>, Provider<ViewModel>>)
    }
  }

  init {
    this.id = id
    mapOrNotificationProvider = notificationProvider
  }
}
