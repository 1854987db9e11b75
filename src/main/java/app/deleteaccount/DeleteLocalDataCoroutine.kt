/*
 * Wipes local account data through the view model's members: it clears preferences, cancels both
 * notice workers and clears the database, in that order. It must be called from a coroutine.
 */
package app.deleteaccount

import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountViewModel

internal class DeleteLocalDataCoroutine(private val viewModel: MyPageDeleteAccountViewModel) {
    suspend fun run() {
        viewModel.run {
            userPreferences.clear()
            ticketRecoveryNoticeWorkerManager.cancelAll()
            openDb.clearAll()
            alvoTecNoticeWorkerManager.cancel()
        }
    }
}
