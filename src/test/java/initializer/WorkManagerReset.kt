package initializer

import androidx.work.impl.WorkManagerImpl
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The tests' part: WorkManager starts once a process, while Robolectric makes a new Application for each test in the
 * same class loader. Before each test's app is made, this forgets the last test's WorkManager, so that the app's own
 * WorkManagerInitializer starts it again for the new app. Robolectric finds it through META-INF/services. The old
 * database is left open: its start-up work may still be opening it (closing it then deadlocks in Room), and each
 * test's app has its own files.
 */
class WorkManagerReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
