package util

import kotlinx.coroutines.Job

object Assertions {
    /** Whether the job has been started and is still running; false for none. */
    @JvmStatic
    fun isActive(job: Job?): Boolean = job?.isActive == true
}
