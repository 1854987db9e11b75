/*
 * Reports notices as registered while AlarmDao holds at least one row.
 */
package worker

import app.history.AlarmDao

class TicketRecoveryNoticeRegister(
    private val comicDao: AlarmDao,
) : NoticeRegister {
    override suspend fun isRegistered(): Boolean {
        return comicDao.count() > 0
    }
}
