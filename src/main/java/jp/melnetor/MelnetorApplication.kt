/*
 * Starts the app: runs each injected initializer, flushes and labels every user-profile tracker,
 * then feeds each emitted user id to UserIdInitializer. Both lateinit fields must be injected
 * before the loop reads them, or Kotlin throws UninitializedPropertyAccessException.
 */
package jp.melnetor

import analytics.UserIdInitializer
import analytics.UserProfileTrackers
import base.BaseApplication
import app.di2.MelnetorAppComponent
import app.di2.MelnetorComponent
import app.di2.ScopedComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import vg.AppInitializer

class MelnetorApplication : BaseApplication(), ScopedComponent {
  /**
   * Built on first access and then reused, so getActivityInjector and getAppComponent share one
   * component.
   */
  private val component: MelnetorAppComponent by lazy {
    MelnetorComponent(applicationContext)
  }

  @Inject
  lateinit var userProfileTrackers: UserProfileTrackers

  @Inject
  lateinit var appInitializers: Set<@JvmSuppressWildcards AppInitializer>

  override fun onCreate() {
    super.onCreate()
    for (initializer in appInitializers) {
      initializer.initialize(this)
    }

    userProfileTrackers.trackers.forEach { it.flush() }
    userProfileTrackers.trackers.forEach { it.setDeviceId(userProfileTrackers.env.appVersion) }
    // Collection lasts until the trackers' scope is cancelled; the Job returned by launchIn is not
    // kept.
    userProfileTrackers.authRepository.getUserIdAsFlow().onEach(
      UserIdInitializer(userProfileTrackers)::invoke
    ).launchIn(userProfileTrackers.scope)
  }

  override fun getActivityInjector() = component.getActivityInjector()

  override fun getAppComponent(): MelnetorAppComponent = component
}
