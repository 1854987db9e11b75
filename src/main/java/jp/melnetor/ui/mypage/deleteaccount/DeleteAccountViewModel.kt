/*
 * Runs account resignation for the delete-account screen and reports progress as one-shot
 * DeleteAccountState events. deleteAccount sends Loading(true) and calls resignApi.resign. On
 * success it starts local-data cleanup and sends Idle; on failure it turns the throwable into a
 * ShowError message. It always ends with Loading(false). Events go through one buffered channel,
 * so each one reaches a single collector of events.
 */
package jp.melnetor.ui.mypage.deleteaccount

import api.ResignApi
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.CacheStore
import app.deleteaccount.DeleteLocalDataCoroutine
import appprefs.UserStore
import jp.melnetor.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.reward.CoroutineDispatchers
import app.reward.Logger
import app.reward.StringResolver
import app.reward.toApiError
import worker.AlvoTecNoticeScheduler
import worker.TicketRecoveryNoticeAlarmManager

class DeleteAccountViewModel constructor(
    private val dispatchers: CoroutineDispatchers,
    private val resolver: StringResolver,
    val userPreferences: UserStore,
    val ticketRecoveryNoticeWorkerManager: TicketRecoveryNoticeAlarmManager,
    val openDb: CacheStore,
    val alvoTecNoticeWorkerManager: AlvoTecNoticeScheduler,
    private val logger: Logger,
    private val resignApi: ResignApi
) : ViewModel() {

    /**
     * trySend never suspends; if the buffer is full, the event is dropped instead of waiting.
     */
    private val eventChannel = Channel<DeleteAccountState>(Channel.BUFFERED)
    val events: Flow<DeleteAccountState> = eventChannel.receiveAsFlow()

    private fun handleError(t: Throwable) {
        // Cancelled work shows no error message to the user.
        if (t is CancellationException) return

        // An API error becomes a message with its code formatted in; any other throwable gets the
        // generic message below.
        val error = t.toApiError()
        if (error != null) {
            logger.info(error.systemErrorMessage)
            eventChannel.trySend(
                DeleteAccountState.ShowError(
                    resolver.getFormattedString(
                        R.string.delete_account_dialog_error_with_code,
                        error.errorCode
                    )
                )
            )
        } else {
            logger.error(t)
            eventChannel.trySend(DeleteAccountState.ShowError(resolver.getString(R.string.delete_account_dialog_error)))
        }
    }

    /** The dialogs' yes and retry: the deletion runs (again). */
    fun onDialogClosed() = deleteAccount()

    @Suppress("UNCHECKED_CAST")
    fun deleteAccount() {
        eventChannel.trySend(DeleteAccountState.Loading(true))
        viewModelScope.launch {
            try {
                resignApi.resign()
                // The cleanup runs as its own coroutine on the io dispatcher and is not awaited,
                // so Idle is sent at once and a cleanup failure never reaches this catch.
                viewModelScope.launch(
                    dispatchers.io,
                    CoroutineStart.DEFAULT,
                    { DeleteLocalDataCoroutine(this@DeleteAccountViewModel).run() }
                )
                eventChannel.trySend(DeleteAccountState.Idle)
            } catch (t: Throwable) {
                logger.error(t)
                handleError(t)
            } finally {
                // Runs after success, error or cancellation, so the loading indicator is switched
                // off last.
                eventChannel.trySend(DeleteAccountState.Loading(false))
            }
        }
    }
}
