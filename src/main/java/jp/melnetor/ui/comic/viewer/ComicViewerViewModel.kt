package jp.melnetor.ui.comic.viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import api.ComicApi
import app.cache.CacheStore
import app.comic.ui.ComicUiFactory
import app.comic.ui.ReadEpisodeModel
import app.comic.ui.ReadFlags
import app.comic.ui.ReadableUiModel
import app.comic.viewer.BeforeStartingCoroutine
import app.comic.viewer.FindEpisodeDetailCoroutine
import app.comic.viewer.PagePosition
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
import app.reward.toApiError
import analytics.TrackingListener
import appprefs.UserStore
import com.google.android.gms.ads.nativead.NativeAd
import com.hadilq.liveevent.LiveEvent
import com.squareup.moshi.Moshi
import jp.melnetor.data.entity.ComicEpisode
import jp.melnetor.data.entity.ComicEpisodeDetail
import jp.melnetor.data.entity.ErrorCode
import jp.melnetor.data.entity.ReadComicEpisodeResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map as mapFlow
import kotlinx.coroutines.launch
import read.ReadError
import worker.TicketRecoveryNoticeAlarmManager

/**
 * The viewer's state, shared by the activity and its pages: the episode that the read flow handed
 * over, read on the server and loaded with its pages, the page the pager shows, the footer and
 * toolbar visibility, and the one-shot events the activity acts on.
 */
class ComicViewerViewModel(
    readEpisodeModel: ReadEpisodeModel,
    readState: SavedStateHandle,
    private val resourceResolver: StringResolver,
    val comicsApi: ComicApi,
    val comicTitleDao: ComicTitleDao,
    episodeHistoryDao: ComicEpisodeRepository,
    val episodeRelatedDao: EpisodeHistoryUpserter,
    private val pendingToReadDao: EpisodeHistoryQueries,
    val historyRepo: ComicHistoryRepository,
    favoriteComicRepo: FavoriteComicRepository,
    val userPrefs: UserStore,
    bookShelfRefreshManager: ReadFlags,
    comicProcessor: ComicUiFactory,
    private val openDb: CacheStore,
    val env: Env,
    val ticketRecoveryNoticeWorkerManager: TicketRecoveryNoticeAlarmManager,
    private val moshi: Moshi,
    logger: Logger,
    private val preRollNativeAdManager: NativeAdManager,
    private val lastPageNativeAdManager: NativeAdManager,
    val eventTracker: TrackingListener,
    val reviewRequester: ReviewRequester,
    val infoLoader: ComicInfoLoader,
) : ViewModel() {

    @JvmField val readModel: ReadEpisodeModel = readEpisodeModel
    @JvmField val episodeRepository: ComicEpisodeRepository = episodeHistoryDao
    @JvmField val favoriteRepository: FavoriteComicRepository = favoriteComicRepo
    @JvmField val refreshManager: ReadFlags = bookShelfRefreshManager
    @JvmField val episodeUiMapper: ComicUiFactory = comicProcessor
    @JvmField val monitor: Logger = logger

    /** The comic that this episode belongs to. */
    val comicId: String get() = readModel.comicKey

    @JvmField val isLoading = MutableLiveData(false)
    @JvmField val loadingDataLive: LiveData<Boolean> = isLoading
    /** Shows the loading overlay over the pager. */
    @JvmField val dialogShownLive: LiveData<Boolean> = isLoading
    @JvmField val isPrepared = MutableLiveData(false)

    @JvmField val favorite = MutableLiveData(false)
    /** Whether the comic is a favourite, as the last page's toggle shows it. */
    @JvmField val reward: LiveData<Boolean> = favorite
    /** The favourite toggle that is running, if any. */
    @JvmField var scopeJob: Job? = null

    private val mutableEpisodeDetail = MutableLiveData<ComicEpisodeDetail>()
    @JvmField val episodeDetail: LiveData<ComicEpisodeDetail> = mutableEpisodeDetail
    /** The key of the page images: the detail's code, turned back. */
    @JvmField val reversedCode: LiveData<String> = episodeDetail.map { it.code.reversed() }
    /** The next episode is out (next buttons). */
    @JvmField val busyFlagLive: LiveData<Boolean> = episodeDetail.map { it.nextEpisode?.published == true }
    /** The previous episode is out (previous button). */
    @JvmField val toggleFlagLive: LiveData<Boolean> = episodeDetail.map { it.prevEpisode?.published == true }
    /** Both neighbouring episodes are out. */
    @JvmField val publishedEpisodeDetail: LiveData<Boolean> =
        episodeDetail.map { it.nextEpisode?.published == true && it.prevEpisode?.published == true }

    private val mutablePageItems = MutableLiveData<List<ComicViewerPage>>()
    @JvmField val pageItems: LiveData<List<ComicViewerPage>> = mutablePageItems
    @JvmField val pageCount: LiveData<Int> = pageItems.map { it.size }

    /** The page the pager shows; the seek bar and the page callback write it. */
    @JvmField val currentPage = MutableLiveData(0)
    @JvmField val currentPageLive: LiveData<Int> = currentPage
    @JvmField val pageTitle: LiveData<String> = currentPage.map { page ->
        "${page + 1} / ${pageCount.value ?: 0}"
    }

    /** The toolbar and the footer show while these are true; a centre tap turns both over. */
    @JvmField val prevEnabled = MutableLiveData(true)
    @JvmField val prevEnabledLive: LiveData<Boolean> = prevEnabled
    @JvmField val nextEnabled = MutableLiveData(true)
    @JvmField val nextEnabledLive: LiveData<Boolean> = nextEnabled

    @JvmField val navigationEvent = LiveEvent<PagePosition>()
    @JvmField val navigationEventLive: LiveData<PagePosition> = navigationEvent
    /** The episode whose comments are to be opened. */
    @JvmField val pageIndexEvent = LiveEvent<Int>()
    @JvmField val pageIndexEventLive: LiveData<Int> = pageIndexEvent
    @JvmField val messageEvent = LiveEvent<ComicViewerState>()
    @JvmField val messageEventLive: LiveData<ComicViewerState> = messageEvent
    @JvmField val sheetEvent = LiveEvent<ReadableUiModel>()
    @JvmField val sheetEventLive: LiveData<ReadableUiModel> = sheetEvent
    @JvmField val errorMessage = LiveEvent<String>()
    @JvmField val errorMessageLive: LiveData<String> = errorMessage

    private val mutablePreRollAd = MutableLiveData<NativeAd?>()
    @JvmField val preRollAdEventLive: LiveData<NativeAd?> = mutablePreRollAd
    private val mutableLastPageAd = MutableLiveData<NativeAd?>()
    @JvmField val lastPageAdEventLive: LiveData<NativeAd?> = mutableLastPageAd

    /** Whether the last page tells of the video that unlocks the next episode (a ticket one). */
    @JvmField val episodeEnd: Flow<Boolean> =
        episodeDetail.asFlow().mapFlow { it.nextEpisode?.readingType == ComicEpisode.EpisodeRental.TICKET }

    @JvmField val recommendationStateManager = RecommendationStateManager(comicsApi, readModel.comicKey)

    @JvmField val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage.value = position
        }
    }

    /** The server's answer to the read, once it has taken it. */
    @JvmField var readResult: ReadComicEpisodeResponse? = null

    /** Loads again after a failure (the retry of the error dialog). */
    fun findEpisodeDetail() {
        viewModelScope.launch { FindEpisodeDetailCoroutine(this@ComicViewerViewModel).run() }
    }

    /**
     * Reads the episode on the server with the read type that the read flow chose, then loads its
     * detail. A refused read ends the viewer with the error handed back to the caller; a failed
     * detail offers a retry. Null in both cases.
     */
    suspend fun loadEpisodeDetail(): ComicEpisodeDetail? {
        if (readResult == null) {
            readResult = try {
                comicsApi.readComicEpisode(readModel.episodeId, readModel.readType, readModel.coinCount)
            } catch (e: Throwable) {
                monitor.error(e)
                val apiError = e.toApiError() ?: throw e
                messageEvent.value = ComicViewerState.ReadCheckError(apiError.message, readErrorOf(apiError.errorCode))
                return null
            }
            readResult?.let {
                userPrefs.setPurchasedCoins(it.coinCount)
                userPrefs.setSpTicketCount(it.spTicketCount)
            }
        }
        return comicsApi.getComicEpisodeDetail(readModel.episodeId)
    }

    /** Shows the episode: its pages, then the pages after the story. */
    fun applyEpisodeDetail(detail: ComicEpisodeDetail, markAsRead: Boolean) {
        mutableEpisodeDetail.value = detail
        val pages = ArrayList<ComicViewerPage>()
        detail.pageImageUrls.mapTo(pages) { ComicViewerPage.ComicPage(it) }
        pages.add(ComicViewerPage.AdPage)
        if (detail.leadLink != null) pages.add(ComicViewerPage.AnnouncePage)
        pages.add(ComicViewerPage.RecommendationPage)
        pages.add(ComicViewerPage.LastPage)
        mutablePageItems.value = pages
        if (markAsRead) reviewRequester.reviewRequestPreferences.ticketUsedCount++
        viewModelScope.launch {
            mutablePreRollAd.value = preRollNativeAdManager.getNativeAd()
            mutableLastPageAd.value = lastPageNativeAdManager.getNativeAd()
        }
        recommendationStateManager.load(viewModelScope)
    }

    /** Opens another episode of this comic through the read check (next and previous buttons). */
    fun loadEpisode(episode: ComicEpisode?) {
        if (episode == null) return
        viewModelScope.launch {
            try {
                BeforeStartingCoroutine(this@ComicViewerViewModel, episode).run()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                monitor.error(e)
                messageEvent.value = ComicViewerState.EpisodeDetailError()
            }
        }
    }

    /** Adds or removes the favourite; false when the store refused it. */
    suspend fun prepareFavorite(favorite: Boolean): Boolean = try {
        if (favorite) {
            val info = infoLoader.load()
            favoriteRepository.saveFavoriteComic(
                jp.melnetor.data.firestore.FavoriteComic(info.key, info.title, info.author, info.imageUrl)
            )
        } else {
            favoriteRepository.removeFavoriteComic(readModel.comicKey)
        }
        true
    } catch (e: Throwable) {
        monitor.error(e)
        false
    }

    override fun onCleared() {
        preRollNativeAdManager.destroy()
        lastPageNativeAdManager.destroy()
    }

    private fun readErrorOf(errorCode: String): ReadError = when (errorCode) {
        ErrorCode.NOT_ENOUGH_TICKETS.code, ErrorCode.DAILY_TICKET_USAGE_EXCEEDED.code -> ReadError.Recover
        ErrorCode.NOT_ENOUGH_COINS.code, ErrorCode.INVALID_PARAMETER.code -> ReadError.Reload
        else -> ReadError.Ignore
    }
}
