/*
 * Links the user through the auth API, then replaces local state. Scheduled notices are cancelled
 * and the cache is cleared before the returned profile values are written to preferences. The
 * linking flag brackets the whole sequence.
 */
package app.user2

import api.UserAuthApi
import app.cache.CacheStore
import app.reward.CoroutineDispatchers
import app.reward.ValueProvider
import appprefs.UserStore
import kotlinx.coroutines.withContext
import worker.AlvoTecNoticeScheduler
import worker.TicketRecoveryNoticeAlarmManager

class LinkUserUseCaseImpl(
    private val authApi: UserAuthApi,
    private val userPreferences: UserStore,
    private val hashGenerator: ValueProvider,
    private val dispatchers: CoroutineDispatchers,
    private val openDb: CacheStore,
    private val ticketRecoveryNoticeWorkerManager: TicketRecoveryNoticeAlarmManager,
    private val alvoTecNoticeWorkerManager: AlvoTecNoticeScheduler,
    ) : LinkUserUseCase {

    override suspend fun execute(code: String) {
        // The flag is set back to false only at the end of a run that completes.
        userPreferences.setLinking(true)

        val response = authApi.linkUser(
            hash = hashGenerator.getUrl(code),
        )

        // The reset runs only after the API call returns, so a failed link leaves existing cache
        // and schedules untouched.
        reset()
        // A missing nickname is stored as an empty string.
        userPreferences.setNickname(nickName = response.nickname ?: "")
        userPreferences.setPurchasedCoins(coins = response.coinCount)
        userPreferences.setUserCode(userCode = response.userCode)
        userPreferences.setSpTicketCount(ticketCount = response.spTicketCount)
        userPreferences.setSavedDate(date = response.alvoTecRecoversAt)
        userPreferences.setLinking(false)
    }

    suspend fun reset(){
        ticketRecoveryNoticeWorkerManager.cancelAll()
        // Only the cache clear moves to the IO dispatcher; both cancellations run on the caller's
        // context.
        withContext(dispatchers.io) {
            openDb.clearAll()
        }
        alvoTecNoticeWorkerManager.cancel()
    }
}
