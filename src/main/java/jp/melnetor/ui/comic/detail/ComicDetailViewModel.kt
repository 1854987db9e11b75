/*
 * Builds the state of a comic detail screen. getEpisodeDetail fetches the title and its ticket
 * status from the API in parallel, fills detailSource and episodeSource, and writes the cached
 * title row in one transaction. From those two sources, LiveData chains mix in the favorite flag,
 * local episode histories (purchase and rental expiry) and the last-read record to produce the
 * detail, the next-episode suggestion, the sorted list and the summary model. Failures pass
 * through handleError, which turns API errors into message or error events and any other failure
 * into the ERROR load state.
 */
package jp.melnetor.ui.comic.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.cache.CacheStore
import app.comic.ui.ComicUiFactory
import app.comic.ui.ComicImageUiModel
import app.comic.ui.ReadFlags
import app.comic.ui.ReadableUiModel
import app.comicdetail.items.ContentUiModel
import app.comicdetail.items.ComicDetailModel
import app.comicdetail.items.EpisodeComparator
import app.comicdetail.items.EpisodeUiModel
import com.hadilq.liveevent.LiveEvent
import app.favorite.ComicHistoryRepository
import app.favorite.FavoriteComicRepository
import app.history.ComicEpisodeRepository
import app.history.ComicTitleDao
import app.history.EpisodeHistoryQueries
import app.history.EpisodeHistoryUpserter
import app.model.ComicTitle
import app.notice.NoticeRepository
import app.reward.CoroutineDispatchers
import app.reward.Logger
import app.reward.LoadState
import app.reward.ObservableAdState
import jp.melnetor.data.entity.ErrorCode
import app.reward.toApiError
import api.ComicApi
import appprefs.UserStore
import jp.melnetor.data.entity.FindComicTicketResponse
import jp.melnetor.data.entity.FindComicTitleResponse
import jp.melnetor.data.entity.RecommendedComicTitle
import jp.melnetor.data.firestore.FavoriteComic
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.CancellationException

/**
 * Runs all its LiveData work on the main dispatcher. Derived values are computed only while
 * observed, so methods that read `.value` see null until a screen observes them after the sources
 * have been filled.
 */
class ComicDetailViewModel(
    internal val comicKey: String,
    internal val dispatcher: CoroutineDispatchers,
    internal val comicsApi: ComicApi,
    private val comicProcessor: ComicUiFactory,
    internal val comicTitleDao: ComicTitleDao,
    internal val openDb: CacheStore,
    internal val episodeHistoryDao: ComicEpisodeRepository,
    internal val episodeRelatedDao: EpisodeHistoryUpserter,
    internal val pendingToReadDao: EpisodeHistoryQueries,
    private val favoriteComicRepo: FavoriteComicRepository,
    internal val bookShelfRefreshManager: ReadFlags,
    private val noticeRepo: NoticeRepository,
    internal val logger: Logger,
    internal val comicHistoryRepo: ComicHistoryRepository,
    internal val userPrefs: UserStore
) : ViewModel(), ObservableAdState {
    internal var scope: Job? = null

    /**
     * Histories for this comic; each emission re-merges purchase and expiry data into
     * episodeListSource.
     */
    private val episodeHistories = episodeHistoryDao.observeRelatedByKey(comicKey)

    /**
     * The episodeId of this record is matched against episode ids in readHistoryState and
     * currentEpisodes.
     */
    private val readHistoryLive = comicHistoryRepo
        .getLastReadEpisodeAsFlow(comicKey)
        .asLiveData()

    /**
     * True while the repository emits a non-null favorite for this key.
     */
    private val isFavoriteLive = favoriteComicRepo
        .observeFavoriteComic(comicKey)
        .map { it != null }
        .asLiveData()

    /**
     * Written only by getEpisodeDetail and updateTicketRecovery; the favorite value it holds is
     * overridden in detail.
     */
    private val detailSource = MutableLiveData<ContentUiModel>()
    /**
     * Re-emits each detailSource value with favorite replaced by the latest flag, so toggling a
     * favorite updates the screen without a refetch; nothing emits until both have a value.
     */
    @JvmField
    val detail: LiveData<ContentUiModel> = isFavoriteLive.switchMap { isFavorite ->
        detailSource.map { detail ->
            detail.copy(favorite = isFavorite)
        }
    }

    // 最後に読んだ話の次の話
    @JvmField
    val readHistoryState: LiveData<EpisodeUiModel?> = detail.switchMap { detail ->
        if (detail.isPublished) {
            // Worked case: if the last-read episode has episodeNumber 3, the episode numbered 4 is
            // returned; with no read record, no matching id, or no episode numbered one higher,
            // the result is null.
            readHistoryLive.switchMap { lastReadEpisodeId ->
                episodeListSource.map { episodes ->
                    val lastRead = episodes.find { it.id == lastReadEpisodeId?.episodeId }
                    val number = lastRead?.episodeNumber
                    episodes.find { number != null && it.episodeNumber == number + 1 }
                }
            }
        } else {
            // This source never emits, so unpublished titles get no new next-episode suggestion.
            MutableLiveData()
        }
    }

    /**
     * Recomputed whenever the histories or the API episode list change; each model is matched to
     * its history by episode id.
     */
    @JvmField
    internal val episodeListSource: LiveData<List<EpisodeUiModel>> =
        episodeHistories.switchMap { histories ->
            episodeSource.map { models ->
                models.map { model ->
                    val history = histories.find { it.episodeId == model.id }
                    // 期限切れの日時は持たない
                    val expireAt = history?.expiresAt
                        ?.let { Date(it) }
                        ?.takeIf { System.currentTimeMillis() < it.time }
                    // Example: a history with purchased false and expiresAt one hour ago gives
                    // expireAt null, isRead false and purchased false; with purchased true, isRead
                    // is true whatever the expiry.
                    model.copy(
                        expireAt = expireAt,
                        // Read again at once while bought or still rented.
                        isRead = history != null && (history.purchased || expireAt != null),
                        purchased = history?.purchased ?: false
                    )
                }
            }
        }

    /**
     * Declared after episodeListSource but read only inside its switchMap lambda, which first runs
     * after construction once that LiveData is observed.
     */
    private val episodeSource = MutableLiveData<List<EpisodeUiModel>>()

    /**
     * Starts at ASC; each later value restarts the empty-then-sorted sequence in sortedEpisodes.
     */
    @JvmField
    internal val sortOrder = MutableLiveData(SortOrder.ASC)

    /**
     * The first sort order passes straight through; combine pairs the newest order with the newest
     * list, so list updates are re-sorted at once. Example: switching ASC to DESC emits an empty
     * list, then 50 ms later the reversed list.
     */
    val sortedEpisodes: LiveData<List<EpisodeUiModel>> = sortOrder.asFlow().let { sortOrderFlow ->
        combine(
            // 並び順を変更時、50ms 空データを挟む
            merge(
                sortOrderFlow.take(1),
                sortOrderFlow.drop(1).transform<SortOrder, SortOrder?> {
                    emit(null)
                    delay(50)
                    emit(it)
                },
            ),
            episodeListSource.asFlow(),
        ) { sortOrderB, episodes ->
            when (sortOrderB) {
                null           -> emptyList()        // まずは空データを送信
                SortOrder.ASC  -> episodes           // ソートせず送信
                // Reverses the order that getEpisodeDetail gave episodeSource with
                // EpisodeComparator.
                SortOrder.DESC -> episodes.reversed() // 並び順反転
            }
        }
    }.asLiveData()

    /**
     * Pairs the episodes to preview with the full episode count, used by episodeDetail.
     */
    private val currentEpisodes: LiveData<Pair<List<EpisodeUiModel>, Int>> = detail.switchMap { ui ->
        if (ui.isPublished) {
            readHistoryLive.switchMap { lastReadEpisodeId ->
                episodeListSource.map { episodes ->
                    // 最後に読んだ話から5話分
                    val index = episodes.indexOfFirst { it.id == lastReadEpisodeId?.episodeId }
                        .let { if (it == -1) 0 else it }
                    // Example with 20 episodes (lastIndex 19): a last read at index 8 gives end 13
                    // and keeps indices 8 to 12; a last read at index 17 gives end 22, so the last
                    // five (15 to 19) are used; no match starts at index 0.
                    val end = index + 5
                    // With fewer than five episodes, the end always passes lastIndex, so takeLast
                    // returns all of them.
                    if (end > episodes.lastIndex) {
                        Pair(episodes.takeLast(5), episodes.size)
                    } else {
                        Pair(
                            episodes.filterIndexed { i, _ -> i >= index && i < end },
                            episodes.size
                        )
                    }
                }
            }
        } else {
            // For unpublished titles, keeps episodes that are published, read, or rented with an
            // expiry still ahead of the clock when this map runs.
            episodeListSource.map { episodes ->
                Pair(
                    episodes.filter {
                        val expireAt = it.expireAt
                        (it.isPublished || it.isRead) ||
                            (expireAt != null && System.currentTimeMillis() < expireAt.time)
                    },
                    episodes.size
                )
            }
        }
    }

    /**
     * Rebuilt whenever the detail or the preview window changes.
     */
    val episodeDetail: LiveData<ComicDetailModel> = detail.switchMap { ui ->
        currentEpisodes.map { (episodes, count) ->
            ComicDetailModel(ui, episodes, count)
        }
    }

    /**
     * One-shot event that hands the built readable model to the viewer.
     */
    val viewerEvents = LiveEvent<ReadableUiModel>()

    /**
     * Starts at LOADING and is also exposed as state for ObservableAdState.
     */
    val loadingState = MutableLiveData(LoadState.LOADING)

    /**
     * Mutable event kept internal; callers observe the read-only errorEvent view below.
     */
    internal val errorEvents = LiveEvent<DetailError>()
    val errorEvent: LiveData<DetailError> = errorEvents

    internal val messageEvents = LiveEvent<String>()
    val messageEvent: LiveData<String> = messageEvents

    /**
     * Needs the episode list and detail to hold values and the id to be in the list; otherwise
     * `!!` or `first` throws. Combines episode data, the ticket recovery time and the user's
     * spTicketCount into the model sent on viewerEvents.
     */
    fun openEpisode(episodeId: Int) {
        val _episode = episodeListSource.value!!.first { it.id == episodeId }
        val readableUiModel = comicProcessor.createComicUiModel(
            detail.value!!.key,
            _episode.readingType,
            episodeId,
            _episode.title,
            _episode.shortTitle,
            _episode.volumeImageUrl,
            _episode.coinCount,
            detail.value?.recoversAt,
            _episode.expireAt,
            _episode.isRead,
            userPrefs.spTicketCount,
            detail.value!!.availableToWatchCm
        )
        viewerEvents.value = readableUiModel
    }

    fun getEpisodeDetail() {
        viewModelScope.launch(dispatcher.main) {
            try {

                // A non-zero count of pending reads triggers recovery on the io dispatcher before
                // loading; a false result stops here without touching loadingState.
                val c = pendingToReadDao.countByKey(comicKey)

                if (c != 0) {
                    val recent = withContext(dispatcher.io) {
                        recoverReadEpisodes(true)
                    }
                    if (!recent) {
                        return@launch
                    }
                }

                // Set again here so that a reload through reset shows LOADING.
                loadingState.value = LoadState.LOADING

                // データ取得
                val (res, apiTicketInfo, readEpisodeIds) = coroutineScope {
                    // The three calls run concurrently inside coroutineScope, so one failure
                    // cancels the others and reaches the catch below. The third first recovers
                    // read episodes when no cached title row exists (that path returns true), then
                    // reads the latest read time.
                    listOf(
                        async {
                            comicsApi.findComicTitle(comicKey)
                        },
                        async {
                            comicsApi.findComicTicketStatus(comicKey)
                        },
                        async {
                            if (comicTitleDao.countByKey(comicKey) == 0) {
                                withContext(dispatcher.io) {
                                    recoverReadEpisodes(false)
                                }
                            }
                            episodeHistoryDao.getLatestReadAt(comicKey)
                        },
                    ).awaitAll()
                }.let {
                    // awaitAll keeps the order of the list, so index 0 is the title, 1 the ticket
                    // status and 2 the latest read time.
                    Triple(
                        it[0] as FindComicTitleResponse,
                        it[1] as FindComicTicketResponse,
                        it[2] as Long?,
                    )
                }

                // Copied into the detail and into every episode's isPublished.
                val published =
                    res.publishingStatus == FindComicTitleResponse.PublishingStatus.PUBLISHED

                val recoversAtNullable = apiTicketInfo.recoversAt
                // Formats the recovery time in millis; null is passed when there is no recovery
                // time.
                val recoversAt =
                    comicProcessor.formatCount(apiTicketInfo.recoversAt?.time)

                // A recommended title with a null title gets an empty string.
                val recommendedComicsUiModel = res.recommendedComicTitles.map { recommendedComicTitle: RecommendedComicTitle ->

                    ComicImageUiModel(
                        recommendedComicTitle.key,
                        recommendedComicTitle.title ?: "",
                        recommendedComicTitle.imageUrl
                    )
                }

                // The favorite value written here is replaced by isFavoriteLive in detail.
                detailSource.value = ContentUiModel(
                    key = comicKey,
                    title = res.title,
                    author = res.author,
                    publisher = res.publisher,
                    introduction = res.description,
                    commentCount = res.commentCount,
                    favoriteCount = res.favoriteCount,
                    readCount = res.readCount,
                    imageUrl = res.imageUrl,
                    status = res.status,
                    usableTicket = apiTicketInfo.usable,
                    recoversAt = recoversAtNullable,
                    recoversText = recoversAt,
                    nextReleaseDate = res.nextReleaseDate,
                    activeTicketNotice = hasActiveNotice(),
                    isPublished = published,
                    recommendedComics = recommendedComicsUiModel,
                    favorite = false,
                    availableToWatchCm = res.movieCount,
                    tags = res.tags
                )

                // History-dependent fields start empty (expireAt null, read and purchased false)
                // and are filled in by episodeListSource.
                episodeSource.value = res.episodes.map {
                    EpisodeUiModel(
                        it.id,
                        it.volumeNumber,
                        it.volumeImageUrl,
                        it.episodeNumber,
                        it.title,
                        it.shortTitle,
                        it.readingType,
                        it.commentCount,
                        it.coinCount,
                        null,
                        false,
                        false,
                        published
                    )
                }.sortedWith(EpisodeComparator())

                // DBを更新
                openDb.runInTransaction {
                    // Updates an existing row through copy, keeping its other fields, or creates a
                    // new row with its last flag false; the latest read time goes into lastReadAt.
                    val savedTitle = comicTitleDao.findByKey(comicKey)
                    comicTitleDao.insert(
                        savedTitle?.copy(
                            title = res.title,
                            imageUrl = res.imageUrl,
                            recoversAt = recoversAtNullable?.time,
                            lastReadAt = readEpisodeIds
                        ) ?: ComicTitle(
                            comicKey, res.title, res.imageUrl,
                            recoversAtNullable?.time, readEpisodeIds, false
                        )
                    )
                }

                // Reached only after the transaction succeeds; a database failure goes to
                // handleError instead.
                loadingState.value = LoadState.IDLE

            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    /**
     * Coroutine cancellation is dropped without logging or a state change. API errors end loading:
     * the DAILY_TICKET_USAGE_EXCEEDED code shows its message, and any other code raises
     * NetworkError. Failures that are not API errors set ERROR.
     */
    private fun handleError(e: Throwable) {
        if (e is CancellationException) return
        val apiError = e.toApiError()
        logger.error(e)
        if (apiError != null) {
            loadingState.value = LoadState.IDLE
            if (apiError.errorCode == ErrorCode.DAILY_TICKET_USAGE_EXCEEDED.name) {
                messageEvents.value = apiError.message
            } else {
                errorEvents.value = DetailError.NetworkError(apiError.message)
            }
        } else {
            logger.info("[ComicDetailViewModel] handleError : $e")
            loadingState.value = LoadState.ERROR
        }
    }

    /**
     * The false path always returns true; the true path returns whatever recovery reports, and
     * getEpisodeDetail stops on false.
     */
    private suspend fun recoverReadEpisodes(fromGetDetail: Boolean): Boolean {
        // Pending reads are recovered one by one; a title not cached yet takes its read episodes
        // from the server and the history.
        if (!fromGetDetail) {
            coroutineScope { getReadableEpisodes(this@ComicDetailViewModel) }
            return true
        }
        return recovery(fromGetDetail)
    }

    /**
     * Reads only the notice repository's ticket channel flag.
     */
    private fun hasActiveNotice(): Boolean {
        return noticeRepo.isTicketChannelEnabled
    }

    override val state: LiveData<LoadState>
        get() = loadingState

    /**
     * Both lazily derive their LiveData from this model's state through ObservableAdState.Mappers.
     */
    override val ready: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapState(this) }

    override val statusText: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapStatusText(this) }

    /**
     * Reruns the full load, including pending-read recovery and the API calls.
     */
    override fun reset() {
        getEpisodeDetail()
    }

    /**
     * Refreshes ticket fields from the cached recoversAt without calling the API; it does nothing
     * until detail has a value. Example: a stored time that is null or already past gives
     * usableTicket true; a future time gives false with formatted text. On failure, only the
     * notice flag is refreshed.
     */
    fun updateTicketRecovery() {
        viewModelScope.launch(dispatcher.main) {

            val uiModel = detail.value

            if (uiModel == null) {
                return@launch
            }

            try {
                val recoversAt = comicTitleDao.getRecoversAt(comicKey)

                val recoversAtDate = recoversAt?.let { Date(recoversAt) }

                val usable = recoversAtDate == null || recoversAtDate.time <= System.currentTimeMillis()

                detailSource.value = uiModel.copy(
                    usableTicket = usable,
                    recoversAt = recoversAtDate,
                    recoversText = comicProcessor.formatCount(recoversAtDate?.time),
                    activeTicketNotice = hasActiveNotice()
                )

            } catch (e: Throwable) {
                logger.error(e)
                detailSource.value = uiModel.copy(
                    activeTicketNotice = hasActiveNotice()
                )
            }
        }
    }

    /**
     * Returns true when the save or removal completes and false after logging any throwable; the
     * screen's favorite flag changes through observeFavoriteComic, not through this return value.
     */
    internal suspend fun saveFavoriteComic(item: ContentUiModel, isFavorite: Boolean): Boolean {
        return try {
            if (isFavorite) {
                favoriteComicRepo.saveFavoriteComic(
                    FavoriteComic(
                        comicKey, item.title, item.author, item.imageUrl
                    )
                )
            } else {
                favoriteComicRepo.removeFavoriteComic(comicKey)
            }
            true
        } catch (e: Throwable) {
            logger.info("[ComicDetailViewModel] saveFavoriteComic: $e")
            logger.error(e)
            false
        }
    }

    /**
     * Creates a view model bound to one comic key.
     */
    interface ComicDetailViewModelFactory2 {
        fun create(comicKey: String): ComicDetailViewModel
    }

    /**
     * Order used by sortedEpisodes: ASC keeps the list order and DESC reverses it.
     */
    enum class SortOrder {
        ASC, DESC
    }

    data class TemporaryReadableEpisode(
        val episodeId: Int, val readAt: Long,
        val expiresAt: Long?, val purchased: Boolean, val readType: String?
    )
}
