/*
 * Builds the comic viewer's view model with its many injected collaborators, tied to one episode's
 * read model and one activity's saved state. The activity is passed to the saved-state base class
 * as the owner, with no default arguments. When the view model is first requested, create runs and
 * hands every stored dependency, plus the SavedStateHandle, to the view model constructor. A new
 * ComicInfoLoader is built on each call from the read model's comic key and the same ComicApi.
 */
package jp.melnetor.ui.comic.viewer

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ComicApi
import app.cache.CacheStore
import app.comic.ui.ComicUiFactory
import app.comic.ui.ReadEpisodeModel
import app.comic.ui.ReadFlags
import app.comic.viewer.ReviewRequester
import app.favorite.ComicHistoryRepository
import app.favorite.FavoriteComicRepository
import app.history.ComicEpisodeRepository
import app.history.ComicTitleDao
import app.history.EpisodeHistoryQueries
import app.history.EpisodeHistoryUpserter
import app.loader.ComicInfoLoader
import app.reward.Env
import app.reward.Logger
import app.reward.NativeAdManager
import app.reward.StringResolver
import analytics.TrackingListener
import appprefs.UserStore
import com.squareup.moshi.Moshi
import worker.TicketRecoveryNoticeAlarmManager

class ComicViewerViewModelFactory(
    private val readModel: ReadEpisodeModel,
    owner: FragmentActivity,
    private val resourceResolver: StringResolver,
    private val comicsApi: ComicApi,
    private val comicTitleDao: ComicTitleDao,
    private val episodeHistoryDao: ComicEpisodeRepository,
    private val episodeRelatedDao: EpisodeHistoryUpserter,
    private val pendingToReadDao: EpisodeHistoryQueries,
    private val historyRepo: ComicHistoryRepository,
    private val favoriteComicRepo: FavoriteComicRepository,
    private val userPrefs: UserStore,
    private val bookShelfRefreshManager: ReadFlags,
    private val comicProcessor: ComicUiFactory,
    private val openDb: CacheStore,
    private val moshi: Moshi,
    private val env: Env,
    private val ticketRecoveryNoticeWorkerManager: TicketRecoveryNoticeAlarmManager,
    private val logger: Logger,
    private val preRollNativeAdManager: NativeAdManager,
    private val lastPageNativeAdManager: NativeAdManager,
    private val eventTracker: TrackingListener,
    private val reviewRequester: ReviewRequester
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * Makes the factory for one viewer: its read model and the activity that owns the view model.
     */
    interface Dependencies {
        fun create(readModel: ReadEpisodeModel, lifecycleOwner: FragmentActivity): ComicViewerViewModelFactory
    }

    /**
     * Ignores key and modelClass and always builds a ComicViewerViewModel, cast to whatever T the
     * caller asked for. The framework-provided handle is passed in as readState, so state saved
     * there survives process death for this activity.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The loader is scoped to one comic: it uses the comic key from the read model this
        // factory was built with.
        val loader = ComicInfoLoader(readModel.comicKey, comicsApi)
        return ComicViewerViewModel(
            readEpisodeModel = readModel,
            readState = handle,
            resourceResolver = resourceResolver,
            comicsApi = comicsApi,
            comicTitleDao = comicTitleDao,
            episodeHistoryDao = episodeHistoryDao,
            episodeRelatedDao = episodeRelatedDao,
            pendingToReadDao = pendingToReadDao,
            historyRepo = historyRepo,
            favoriteComicRepo = favoriteComicRepo,
            userPrefs = userPrefs,
            bookShelfRefreshManager = bookShelfRefreshManager,
            comicProcessor = comicProcessor,
            openDb = openDb,
            env = env,
            ticketRecoveryNoticeWorkerManager = ticketRecoveryNoticeWorkerManager,
            moshi = moshi,
            logger = logger,
            preRollNativeAdManager = preRollNativeAdManager,
            lastPageNativeAdManager = lastPageNativeAdManager,
            eventTracker = eventTracker,
            reviewRequester = reviewRequester,
            infoLoader = loader,
        ) as T
    }
}
