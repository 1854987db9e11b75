package base

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Injects the application through its component on create, and hands the dispatching injector that
 * the component sets to the activities, fragments and receivers that ask for injection.
 */
abstract class BaseApplication : Application(), HasAndroidInjector {

    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    abstract fun getAppComponent(): AndroidInjector<*>

    override fun onCreate() {
        super.onCreate()
        @Suppress("UNCHECKED_CAST")
        (getAppComponent() as AndroidInjector<Any>).inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector
}
