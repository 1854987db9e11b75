package work

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import vg.AppInitializer

/**
 * Starts WorkManager with the app's worker factory (the manifest holds no WorkManager start-up provider).
 */
class WorkManagerInitializer(private val workerFactory: WorkerFactory) : AppInitializer {
    override fun initialize(application: Application) {
        WorkManager.initialize(application, Configuration.Builder().setWorkerFactory(workerFactory).build())
    }
}
