/*
 * Loads and shows the comic video rewarded ad for one activity, waiting for the ads SDK's
 * initialized flag before either step. loadAd preloads through RewardedAdLoader, which reports an
 * Int into the one-slot loadResults channel. showAd shows a loaded ad at once, or loads one, waits
 * for that result and then shows it or emits Failed. Showing hands the events to
 * ComicRewardEventHandler, which receives this manager, and collectors read events through
 * rewardEventsFlow.
 */
package app.reward

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import state.VisibilityState

/**
 * 動画リワード広告のロード・表示を担う
 */
class ComicVideoRewardManager(
    activity: AppCompatActivity,
    adsUnitId: AdsUnitId,
    internal val logger: Logger,
    private val initializedAdsManager: VisibilityState
){
    interface Factory {
        fun create(activity: AppCompatActivity): ComicVideoRewardManager
    }

    /**
     * Ads are always shown on this constructor activity, while loadAd and showAd load with the
     * context passed to them.
     */
    private val activity: Activity = activity

    // リワードの表示・状態を処理するホルダー
    private val rewardedAdHolder = RewardedAdHolder(adsUnitId.comicMovie)

    // 広告のロード状態を通知する
    internal val loadResults = Channel<Int>(1)

    // 広告のライフサイクルイベントを通知する
    internal val rewardEvents = Channel<ComicRewardEvent>(Channel.BUFFERED)

    /**
     * receiveAsFlow reads the channel directly, so with several collectors each event reaches only
     * one of them.
     */
    val rewardEventsFlow = rewardEvents.receiveAsFlow()

    // 広告SDKの初期化完了まで待つ
    suspend fun awaitInitialized() {
        suspendCancellableCoroutine<Boolean> { continuation ->
            val observer = ObserverOnce(initializedAdsManager, continuation)
            // The cancellation hook is installed before observing, so an abandoned wait
            // unregisters the observer.
            continuation.invokeOnCancellation(ObserverRemover(initializedAdsManager, observer))
            initializedAdsManager.visible.observeForever(observer)
        }
    }

    // 広告ロードを行う
    suspend fun loadAd(context: AppCompatActivity) {
        awaitInitialized()
        // Skips when an ad is already held or the holder reports a load in flight, so repeated
        // calls start at most one load.
        if (rewardedAdHolder.rewardedAd == null && !rewardedAdHolder.isLoading) {
            logger.debug("[ComicVideoRewardManager]: loadAd()")
            // Clears a leftover result so a later showAd doesn't take it for this load's outcome.
            loadResults.tryReceive()
            RewardedAdLoader.loadRewardedAd(context, rewardedAdHolder, loadResults, logger)
        }
    }

    // 広告表示処理
    suspend fun showAd(context: AppCompatActivity) {
        logger.debug("[ComicVideoRewardManager]: showAd()")
        awaitInitialized()

        if (rewardedAdHolder.rewardedAd != null) {
            logger.debug("[ComicVideoRewardManager]: rewardedAd is loaded")
            showAdInternal()
        } else {
            logger.debug("[ComicVideoRewardManager]: rewardedAd is not loaded")
            // Drops a stale result so the receive below sees this load's result.
            loadResults.tryReceive()
            RewardedAdLoader.loadRewardedAd(context, rewardedAdHolder, loadResults, logger)
            try {
                val result = loadResults.receive()
                logger.debug("[ComicVideoRewardManager]: 広告ロード完了, result = $result")
                // -1 is taken as loaded; 0 to 3 become the names below and other codes their
                // number, e.g. 3 gives "NO_FILL".
                if (result == -1) {
                    showAdInternal()
                } else {
                    val errorMessage = when (result) {
                        0 -> "INTERNAL_ERROR"
                        1 -> "INVALID_REQUEST"
                        2 -> "NETWORK_ERROR"
                        3 -> "NO_FILL"
                        else -> result.toString()
                    }
                    rewardEvents.sendIfOpen(ComicRewardEvent.Failed(errorMessage))
                }
            } catch (ignored: ClosedReceiveChannelException) {
            }
        }
    }

    // 広告を表示する
    private fun showAdInternal() {
        logger.debug("[ComicVideoRewardManager]: showAdInternal()")
        rewardedAdHolder.show(activity, ComicRewardEventHandler(this))
    }
}
