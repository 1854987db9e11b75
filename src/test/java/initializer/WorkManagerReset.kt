package initializer

import androidx.work.impl.WorkManagerImpl
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The tests' part: WorkManager starts once a process, while Robolectric makes a new Application for each test in the
 * same class loader. Before each test's app is made, this closes the last test's WorkManager database and forgets it, so that the app's own
 * WorkManagerInitializer starts it again for the new app. Robolectric finds it through META-INF/services.
 */
class WorkManagerReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        WorkManagerImpl.getInstance()?.workDatabase?.close()
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
