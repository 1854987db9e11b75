/*
 * Connects a comic video reward manager to an activity's UI and turns a rewarded ad into a
 * ReadEpisodeModel on resultFlow. The manager is created and its reward events are collected as
 * soon as the helper is constructed. showAd stores the requested episode in adRequest, shows a
 * cancelable progress dialog and starts the ad. A Clicked event then emits that episode and clears
 * it, while a Failed event shows an error dialog instead. loadAd and showAd each ignore calls
 * while their previous job is still active, and ON_DESTROY closes the manager's channels and the
 * result channel.
 */
package jp.melnetor.ui.comic.common

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadEpisodeModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.reward.CanceledResultListener
import app.reward.ComicRewardEvent
import app.reward.ComicVideoRewardManager
import app.reward.Logger
import app.reward.sendIfOpen
import jp.melnetor.R
import jp.melnetor.util.ProgressDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ComicVideoRewardUiHelper(
  private val activity: AppCompatActivity,
  private val logger: Logger,
  comicVideoRewardManagerFactory: ComicVideoRewardManager.Factory,
) {
  /**
   * Not synchronized; the init block reads it at once, so every later call reuses the same
   * manager.
   */
  private val managerLazy = lazy(LazyThreadSafetyMode.NONE, {
    comicVideoRewardManagerFactory.create(activity)
  })

  /**
   * Buffered, so sends do not wait for a collector; with receiveAsFlow each episode is delivered
   * to only one collector.
   */
  private val resultChannel = Channel<ReadEpisodeModel>(Channel.BUFFERED)
  val resultFlow: Flow<ReadEpisodeModel> = resultChannel.receiveAsFlow()

  /**
   * The episode waiting for the current ad, set by showAd and cleared once a Clicked or Failed
   * event handles it.
   */
  private var adRequest: ReadEpisodeModel? = null

  private var adJob: Job? = null
  /**
   * Kept so repeated showAd calls are ignored while a show runs, and so cancelling the progress
   * dialog can cancel the show.
   */
  private var rewardJob: Job? = null

  init {
    // Cancels the running reward job when the progress dialog is canceled
    activity.supportFragmentManager
      .setFragmentResultListener(
        "ProgressDialogFragment",
        activity,
        CanceledResultListener { rewardJob?.cancel() }
      )

    managerLazy
      .value
      .rewardEventsFlow
      .onEach {
        logger.warn("[ComicVideoRewardUiHelper] adResult = ${it::class.java.simpleName}")
        when (it) {
          ComicRewardEvent.Clicked -> {
            // Requires showAd to have set adRequest before the click event arrives, since the !!
            // throws on null.
            resultChannel.sendIfOpen(adRequest!!)
            adRequest = null
          }
          ComicRewardEvent.Impressed -> {
            // The ad is now on screen, so the loading dialog is no longer needed.
            ProgressDialogFragment.ProgressDialogHelper.dismiss(activity.supportFragmentManager)
          }
          ComicRewardEvent.Dismissed -> { /* no-op */ }
          is ComicRewardEvent.Failed -> {
            ProgressDialogFragment.ProgressDialogHelper.dismiss(activity.supportFragmentManager)
            MaterialAlertDialogBuilder(activity)
              .setTitle(activity.getString(R.string.comic_error_dialog_video_reward_title))
              .setMessage(activity.getString(R.string.comic_error_dialog_video_reward_message, it.error))
              .setNeutralButton(android.R.string.ok, null)
              .show()
            adRequest = null
          }
        }
      }
      .launchIn(activity.lifecycleScope)

    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      when (event) {
        Lifecycle.Event.ON_CREATE -> {
          // Removes any progress dialog already in the fragment manager when the activity is
          // created, so none stays on screen without a running show.
          ProgressDialogFragment.ProgressDialogHelper.dismiss(activity.supportFragmentManager)
        }
        Lifecycle.Event.ON_DESTROY -> {
          val manager = managerLazy.value
          manager.logger.warn("[ComicVideoRewardManager]: shutdown()")
          // Closing an already closed channel may throw; such failures are ignored
          try {
            manager.rewardEvents.close()
          } catch (e: Throwable) {
          }
          try {
            manager.loadResults.close()
          } catch (e: Throwable) {
          }
          try {
            resultChannel.close()
          } catch (e: Throwable) {
          }
        }
        else -> { /* no-op */ }
      }
    })
  }

  /**
   * Loads in lifecycleScope, so the load is cancelled with the activity; a call while a load is
   * active does nothing.
   */
  fun loadAd() {
    if (adJob?.isActive == true) {
      return
    }

    logger.warn("[ComicVideoRewardUiHelper] loadAd()")
    adJob = activity.lifecycleScope.launch {
      managerLazy.value.loadAd(activity)
    }
  }

  fun showAd(rawEpisodeId: Int, mangaId: Int?, comicKey: String) {
    // The dialog is shown before the active-job check, and cancelling it cancels rewardJob through
    // the listener set up in init.
    ProgressDialogFragment.ProgressDialogHelper.show(
      fragmentManager = activity.supportFragmentManager,
      message = activity.getString(R.string.comic_loading_video_reward_message),
      cancelable = true
    )

    if (rewardJob?.isActive == true) {
      return
    }
    logger.warn("[ComicVideoRewardUiHelper] showAd()")
    // The episode is requested as a FREE read, passed as the enum's string form.
    adRequest = ReadEpisodeModel(comicKey, rawEpisodeId, EpisodeReadType.FREE.toString(), mangaId)

    rewardJob = activity.lifecycleScope.launch {
      // On failure only the dialog is dismissed; adRequest stays set until a later event clears
      // it.
      runCatching {
        managerLazy.value.showAd(activity)
      }.onFailure {
        ProgressDialogFragment.ProgressDialogHelper.dismiss(activity.supportFragmentManager)
      }
    }
  }

  interface Factory {
    fun create(activity: AppCompatActivity): ComicVideoRewardUiHelper
  }
}
