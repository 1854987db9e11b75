/*
 * Loads and shows a rewarded ad once the ads SDK reports, through the visible LiveData of a
 * VisibilityState, that it is initialized. Loads go through RewardedAdLoader, which writes an Int
 * result into the loadResults channel; showAlvoTec waits for that result and then either shows the
 * ad or sends a Failed event. Each event from showing is pushed into rewardEvents for collectors,
 * and a dismissal or failure starts the next load. activityRef must be assigned before showAd,
 * showRewardedAd or showAlvoTec runs, because reading an unassigned lateinit throws.
 */
package app.reward

import android.app.Activity
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import state.VisibilityState

/**
 * ログインリワード広告を管理する
 */
class AlvoTecManager(id: String, val logger: Logger, private val initializedAdsManager: VisibilityState) {
    private val rewardedAdHolder = RewardedAdHolder(id)
    /**
     * Capacity one: at most one pending load result is held, so a stale result has to be drained
     * before waiting on a new one.
     */
    private val loadResults = Channel<Int>(1)
    private val rewardEvents = Channel<ComicRewardEvent>(Channel.BUFFERED)
    lateinit var activityRef: WeakReference<Activity>

    val rewardEventsChannel: Channel<ComicRewardEvent> = rewardEvents

    fun showAd(){
        // If the activity has been collected, no load starts and no result is sent.
        val activity = activityRef.get() ?: return
        RewardedAdLoader.loadRewardedAd(activity, rewardedAdHolder, loadResults, logger)
    }

    fun loadRewardedAd() {
        logger.info("[AlvoTecManager]: start loadRewardedAd")
        loadResults.tryReceive()
        // The observer removes itself on the first true value, so it starts exactly one load;
        // while the value is false it stays registered.
        initializedAdsManager.visible.observeForever(object : Observer<Boolean> {
            override fun onChanged(isInitialized: Boolean) {
                logger.info("[AlvoTecManager]: onChanged() isInitialized = $isInitialized")
                if (isInitialized) {
                    initializedAdsManager.visible.removeObserver(this)
                    showAd()
                }
            }
        })
    }

    fun showRewardedAd(){
        logger.info("[AlvoTecManager]: call rewardedAd.show")
        val activity = activityRef.get() ?: return

        rewardedAdHolder.show(activity) { event ->
            logger.debug("[AlvoTecManager]: onEvent() $event")
            rewardEvents.sendIfOpen(event)
            when (event) {
                is ComicRewardEvent.Impressed -> {
                }
                is ComicRewardEvent.Clicked -> {
                }
                is ComicRewardEvent.Dismissed -> {
                    // Reloading after a dismissal or failure keeps an ad ready for the next
                    // showAlvoTec call.
                    loadRewardedAd()
                }
                is ComicRewardEvent.Failed -> {
                    loadRewardedAd()
                }
            }
        }
    }

    suspend fun showAlvoTec() {
        logger.info("[AlvoTecManager]: start showAlvoTec")

        // 広告SDKの初期化完了まで待つ
        suspendCancellableCoroutine<Boolean> { continuation ->
            val observer = ObserverOnce(initializedAdsManager, continuation)
            continuation.invokeOnCancellation(ObserverRemover(initializedAdsManager, observer))
            initializedAdsManager.visible.observeForever(observer)
        }

        // A preloaded ad is shown at once, without waiting on loadResults.
        if (rewardedAdHolder.rewardedAd != null) {
            logger.info("[AlvoTecManager]: rewardedAd is loaded")
            showRewardedAd()
            return
        }
        logger.info("[AlvoTecManager]: rewardedAd is not loaded")

        // Drops any stale result so the receive below waits for the load started here.
        loadResults.tryReceive()
        showAd()

        // Suspends until the loader sends a result; if showAd returned early because the activity
        // was gone, this waits until the coroutine is cancelled.
        val result = loadResults.receive()
        logger.info("[AlvoTecManager]: 広告ロード完了, result = $result")
        // -1 is treated as loaded; 0 to 3 become the names below and any other code its number,
        // e.g. 2 gives "NETWORK_ERROR".
        if (result == -1) {
            showRewardedAd()
        } else {
            val errorMessage = when (result) {
                0 -> "INTERNAL_ERROR"
                1 -> "INVALID_REQUEST"
                2 -> "NETWORK_ERROR"
                3 -> "NO_FILL"
                else -> result.toString()
            }
            // The failure only reaches collectors; no retry load is started on this path.
            rewardEvents.trySend(ComicRewardEvent.Failed(errorMessage))
        }
    }
}
