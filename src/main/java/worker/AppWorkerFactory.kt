package worker

import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkerFactory

/**
 * The worker factory that WorkManager starts with: asks each factory of the set in turn, then falls back
 * to WorkManager's own reflective creation.
 */
class AppWorkerFactory(factories: Set<@JvmSuppressWildcards WorkerFactory>) : DelegatingWorkerFactory() {
    init {
        factories.forEach { addFactory(it) }
    }
}
