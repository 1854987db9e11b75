/*
 * Declares suspending calls to add, complete and cancel per-comic recovery alarms.
 */
package worker

import java.util.Date

interface TicketRecoveryNoticeAlarmManager {
    suspend fun complete(comicKey: String)
    suspend fun cancelAll()
    suspend fun enqueue(comicKey: String, date: Date)
}
