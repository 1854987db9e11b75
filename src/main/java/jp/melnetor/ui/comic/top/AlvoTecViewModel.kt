/*
 * Listens to reward events from AlvoTecManager and turns them into one-shot UI states. A Clicked
 * event claims login rewards through the API. The ticket count and recovery time from the response
 * are then stored in UserStore, and a notice is scheduled for that time. Failures become either a
 * toast or a retry prompt.
 */
package jp.melnetor.ui.comic.top

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AlvoTecApi
import com.hadilq.liveevent.LiveEvent
import app.reward.ComicRewardEvent
import app.reward.AlvoTecManager
import app.reward.Logger
import app.reward.StringResolver
import app.reward.toApiError
import appprefs.UserStore
import jp.melnetor.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import worker.AlvoTecNoticeScheduler

class AlvoTecViewModel(
    val alvoTecManager: AlvoTecManager,
    private val resolver: StringResolver,
    private val rewardsApi: AlvoTecApi,
    private val userPrefs: UserStore,
    val logger: Logger,
    private val alvoTecNoticeAlarmManager: AlvoTecNoticeScheduler,
) : ViewModel() {
    /**
     * LiveEvent hands each value to observers once. state is the same object, not a read-only
     * view, so observers such as the dialog can also write to it.
     */
    val mutableState = LiveEvent<AlvoTecState>()
    val state: LiveEvent<AlvoTecState> = mutableState

    init {
        viewModelScope.launch {
            // Each event is handled inline, so a Clicked claim must finish before the next event
            // is read. The loop ends only when the channel closes or viewModelScope is cancelled.
            for (state in alvoTecManager.rewardEventsChannel) {
                when (state) {
                    ComicRewardEvent.Clicked -> gainLoginRewards()
                    is ComicRewardEvent.Failed -> mutableState.value =
                        AlvoTecState.ErrorDialog(
                            title = resolver.getString(R.string.error_dialog_login_reward_title),
                            message = resolver.getFormattedString(R.string.error_dialog_login_reward_message, state.error)
                        )
                    ComicRewardEvent.Impressed -> mutableState.value = AlvoTecState.AllRewardsDone
                    ComicRewardEvent.Dismissed -> Unit
                }
            }
        }
    }

    var alvoTecJob: Job? = null

    suspend fun gainLoginRewards() {
        logger.info("[AlvoTecViewModel]: gainLoginRewards()")
        // On success the order is LoadingState(true), then LoadingState(false), then
        // RewardClaimed. The spinner is cleared before the success state arrives.
        mutableState.value = AlvoTecState.LoadingState(true)
        try {
            val response = rewardsApi.gainLoginRewards()
            userPrefs.setSpTicketCount(response.spTicketCount)
            userPrefs.setSavedDate(response.alvoTecRecoversAt)
            // This runs only after both values are saved; if the API call throws, nothing is
            // stored and no notice is scheduled.
            alvoTecNoticeAlarmManager.schedule(response.alvoTecRecoversAt)
            mutableState.value = AlvoTecState.LoadingState(false)
            mutableState.value = AlvoTecState.RewardClaimed
        } catch (e: Throwable) {
            mutableState.value = AlvoTecState.LoadingState(false)
            // Loading is cleared even on cancellation, but a cancelled claim shows no error.
            if (e !is CancellationException) {
                val apiError = e.toApiError()
                if (apiError != null) {
                    logger.info(apiError.systemErrorMessage)
                    // postValue delivers later on the main thread, so the error state arrives
                    // after the LoadingState(false) that was set directly above.
                    mutableState.postValue(AlvoTecState.ErrorToast(message = apiError.message))
                } else {
                    logger.error(e)
                    mutableState.postValue(
                        AlvoTecState.RetryPrompt(resolver.getString(R.string.error_dialog_login_reward_retry_message))
                    )
                }
            }
        }
    }
}
