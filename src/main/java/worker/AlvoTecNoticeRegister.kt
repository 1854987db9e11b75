/*
 * Reports a notice as registered while the AlvoTec preference flag is true.
 */
package worker

import appprefs.UserStore

class AlvoTecNoticeRegister(
    private val userPrefs: UserStore,
) : NoticeRegister {
    override suspend fun isRegistered(): Boolean {
        return userPrefs.shouldShowAlvoTecRecoveryNotice
    }
}
