package initializer

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.TestEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.inject.Injector

/**
 * The tests' part for the manifest's androidx.startup provider: a phone creates the manifest's providers before the
 * Application, which Robolectric does only when its test environment is told to. AppInitializer and
 * ProcessLifecycleOwner are once a process, while Robolectric makes a new Application for each test: before each
 * test's app is made, this forgets the last app's AppInitializer and the owner's count of started and resumed
 * activities, so the provider attaches the owner to the new app as at a process's start (its observers stay, as
 * the SDKs that a test class sets up once do). Robolectric finds it through META-INF/services.
 */
class ProcessLifecycleReset(private val injector: Injector) : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        (injector.getInstance(TestEnvironment::class.java) as AndroidTestEnvironment).setInstallContentProviders(true)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
    }
}
