/*
 * Declares completing, scheduling at a date, and cancelling the recovery notice.
 */
package worker

import java.util.Date

interface AlvoTecNoticeScheduler {
    fun complete()
    fun schedule(duration: Date)
    fun cancel()
}
