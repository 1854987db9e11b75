package app.history

import app.model.AlarmRegisteredComicKey
import app.model.AlarmRegisteredComicTitle

/**
 * The comics registered for a ticket-recovery alarm. AlarmDaoImpl implements it.
 */
interface AlarmDao {
    suspend fun delete(comicKey: String)
    suspend fun getAlarmTitles(): List<AlarmRegisteredComicTitle>
    suspend fun count(): Int
    suspend fun deleteAll()
    suspend fun insert(alarm: AlarmRegisteredComicKey)
}
