/*
 * Loads an episode's comments page by page from the comment API and exposes the list, counts, sort
 * title and loading or error states as LiveData for the screen. Load, retry and sort actions go
 * into an actor channel, so one action is handled at a time inside viewModelScope. loadComments
 * resets the paging state when asked and starts fetchComments as a child job. fetchComments
 * appends one converted page to the shared items list and advances pageKey. A failure sets the
 * full-screen error if it hit the first page, or the paging error if it hit a later page.
 */
package jp.melnetor.ui.comic.comments

import api.ComicCommentApi
import app.paging.PageKey
import app.paging.LoadState as PagingState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.comic.listeners.likeCommentInternal
import androidx.lifecycle.viewModelScope
import app.history.CommentLikeRepository
import app.history.ComicTitleRepository as ViewLogDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.comic.listeners.CommentUiModel
import jp.melnetor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.reward.CoroutineDispatchers
import app.reward.DateFormatPattern
import app.reward.LoadState
import app.reward.Logger
import app.reward.ObservableAdState
import app.reward.StringResolver
import app.reward.DateFormats
import app.reward.toApiError
import com.hadilq.liveevent.LiveEvent
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates

class ComicCommentsViewModel @AssistedInject constructor(
    @Assisted("episodeId") val episodeId: Int,
    private val dispatchers: CoroutineDispatchers,
    private val logger: Logger,
    private val resourceResolver: StringResolver,
    private val commentsApi: ComicCommentApi,
    private val commentsDao: ViewLogDao,
    private val likedCommentDao: CommentLikeRepository
) : ViewModel(), ObservableAdState {

    // 総コメント数
    private val _totalCount = MutableLiveData(0)
    val totalCount: MutableLiveData<Int> = _totalCount

    private val _reload = LiveEvent<Unit>()
    val reload: LiveEvent<Unit> = _reload

    // コメントが投稿済みか
    val hasPostedComment: LiveData<Boolean> = liveData {
        // The liveData builder collects only while the LiveData has active observers, and it
        // reports true whenever the stored count for this episode is non-zero.
        commentsDao.observeCount(episodeId).collect { emit(it != 0) }
    }

    // コメントリスト
    private val _comments = MutableLiveData<Pair<List<CommentUiModel>, Boolean>>(emptyList<CommentUiModel>() to true)
    val comments: MutableLiveData<Pair<List<CommentUiModel>, Boolean>> = _comments

    // コメント数が0件
    private val _isEmpty = MutableLiveData(false)
    @JvmField
    val isEmpty: MutableLiveData<Boolean> = _isEmpty

    // 画面状態
    private val _screenState = MutableLiveData(LoadState.LOADING)

    override val state: LiveData<LoadState> = _screenState

    // ページング状態
    private val _pageState = MutableLiveData<PagingState>()
    val pageState: MutableLiveData<PagingState> = _pageState

    // 最上部にスクロールするかのイベント
    private val _scrollToTop = LiveEvent<Boolean>()
    val scrollToTopEvent: LiveEvent<Boolean> = _scrollToTop

    // エラーメッセージ
    private val _errorMessage = LiveEvent<String>()
    val errorMessage: LiveEvent<String> = _errorMessage

    // 並び順
    private val _sortTitle = MutableLiveData<String>()
    val sortTitle: MutableLiveData<String> = _sortTitle

    /**
     * Each assignment refreshes the sort title, but Delegates.observable does not fire for the
     * initial value.
     */
    private var order: CommentOrder by Delegates.observable(initialValue = CommentOrder.LIKE) { _, _, newVal ->
        updateSortTitle(newVal)
    }

    /**
     * Accumulates every loaded page in order, and a reset clears it; the comments pair emits this
     * same list instance, not a copy.
     */
    private val items = ArrayList<CommentUiModel>()
    /**
     * The job of the page fetch in flight, used to refuse a second fetch while one is still
     * active.
     */
    private var fetchJob: Job? = null

    // ページング
    private var pageKey: PageKey = PageKey.Initial

    // イベント
    val requestEvents: SendChannel<CommentsAction> = viewModelScope.actor<CommentsAction> {
        // The observable delegate skipped the initial LIKE, so the title is set once here before
        // the first action is processed.
        updateSortTitle(order)
        for (action in channel) {
            when (action) {
                CommentsAction.InitialLoadAction -> {
                    loadComments(reset = true, scrollToTop = false)
                }
                CommentsAction.RetryAction -> {
                    loadComments(reset = false, scrollToTop = false)
                }
                is CommentsAction.ChangeSortTypeAction -> {
                    // Choosing the sort that is already active is ignored, so the list is not
                    // reloaded or scrolled.
                    if (order != action.sortType) {
                        order = action.sortType
                        loadComments(reset = true, scrollToTop = true)
                    }
                }
            }
        }
    }

    /**
     * On reset, a running fetch is cancelled and joined before items is cleared, so a late page
     * cannot land in the emptied list. A new fetch starts only when none is active and pages
     * remain; for example, a retry sent during a fetch does nothing. The first page drives the
     * screen state and later pages drive the paging footer state.
     */
    private suspend fun CoroutineScope.loadComments(reset: Boolean, scrollToTop: Boolean) {
        if (reset) {
            // リセット
            pageKey = PageKey.Initial
            fetchJob?.run {
                if (isActive) {
                    cancel()
                    join()
                }
            }
            items.clear()
            _comments.value = items to false
            _isEmpty.value = false
        }

        // コメント取得
        if (fetchJob?.isActive != true && pageKey != PageKey.Exhausted) {
            if (pageKey == PageKey.Initial) {
                _screenState.value = LoadState.LOADING
            } else {
                _pageState.value = PagingState.LOADING
            }
            fetchJob = launch {
                fetchComments(scrollToTop)
            }
        }
    }

    private suspend fun fetchComments(scrollToTop: Boolean) {
        try {
            // The order is sent as its lowercase name, for example "like", together with the token
            // of the current page key.
            val (totalCount, comments, nextToken) = commentsApi.findComicEpisodeComments(episodeId, order.toString(), pageKey.token)
            // UI Modelに変換
            val commentItems = withContext(dispatchers.computation) {
                // The liked flags are looked up for just this page's comment IDs, on the
                // computation dispatcher.
                val likedCommentIds = likedCommentDao.getLikedCommentIds(ArrayList(comments.map { it.id }))
                comments.map { comment ->
                    CommentUiModel(
                        comment.id,
                        comment.text,
                        DateFormats.format(comment.postedAt, DateFormatPattern.YYYYMD_JP),
                        comment.likeCount,
                        comment.nickname,
                        likedCommentIds.contains(comment.id)
                    )
                }
            }
            this.items.addAll(commentItems)
            // A missing next token marks the pages as exhausted, and after that only a reset
            // allows loading again.
            pageKey = if (nextToken == null) PageKey.Exhausted else PageKey.Next(nextToken)
            _comments.value = items to scrollToTop
            _isEmpty.value = items.isEmpty()
            _totalCount.value = totalCount
            _screenState.value = LoadState.IDLE
            _pageState.value = PagingState.IDLE
        } catch (e: Throwable) {
            // Cancellation comes from a reset or from clearing the view model, so it is not shown
            // as an error.
            if (e !is CancellationException) {
                // pageKey has not moved yet, so it still tells whether the failed request was for
                // the first page. A retry then asks for the same page again.
                if (pageKey == PageKey.Initial) {
                    _screenState.value = LoadState.ERROR
                } else {
                    _pageState.value = PagingState.ERROR
                }
            }
        }
    }

    /**
     * Cancellation is ignored silently. An API error shows its own message and logs its system
     * message, and any other exception falls back to the generic connection error string.
     */
    internal fun handleError(e: Exception) {
        if (e is CancellationException) {
            return
        }
        logger.error(e)
        val error = e.toApiError()
        if (error != null) {
            logger.info("error : ${error.systemErrorMessage}")
            _errorMessage.value = error.message
        } else {
            _errorMessage.value = resourceResolver.getString(R.string.common_connection_error_message)
        }
    }

    /**
     * The exhaustive when maps each sort order to its title string.
     */
    private fun updateSortTitle(order: CommentOrder) {
        val orderResId = when (order) {
            CommentOrder.NEW -> R.string.order_new_title
            CommentOrder.LIKE -> R.string.order_like_title
        }
        _sortTitle.value = resourceResolver.getString(orderResId)
    }

    /**
     * A retry keeps the loaded items and refetches with the current page key.
     */
    override fun reset() {
        requestEvents.trySend(CommentsAction.RetryAction)
    }

    /**
     * Closing the channel ends the actor's for loop, and with it the actor coroutine.
     */
    override fun onCleared() {
        requestEvents.close()
    }

    // Names that the binding, the fragment and the like/report continuations read these under.
    @JvmField val title: LiveData<String> = sortTitle
    @JvmField val commentCount: LiveData<Int> = totalCount
    /**
     * This is true only while the paging state is ERROR.
     */
    @JvmField val paginationError: LiveData<Boolean> = pageState.map { it == PagingState.ERROR }
    val commentItems get() = comments
    internal val api get() = commentsApi
    internal val likeRepository get() = likedCommentDao
    val progress = MutableLiveData<Boolean>()
    val reportComplete = LiveEvent<Unit>()
    internal val reported get() = reportComplete
    val errorDialog get() = errorMessage
    val keyboardHide = LiveEvent<Boolean>()
    /**
     * The screen reports ready only once the load state reaches IDLE.
     */
    override val ready: LiveData<Boolean> = state.map { it == LoadState.IDLE }
    override val statusText: LiveData<Boolean> = ObservableAdState.Mappers.mapStatusText(this)

    /**
     * trySend does not suspend, and it fails without throwing once the channel is closed.
     */
    fun send(action: CommentsAction) {
        requestEvents.trySend(action)
    }

    /** The screen's actions (load, retry, sort): a value set here is handed to the actor. */
    @JvmField val actions: MutableLiveData<CommentsAction> = object : MutableLiveData<CommentsAction>() {
        // The value is stored first so observers see it, and then it is forwarded to the actor.
        override fun setValue(value: CommentsAction) {
            super.setValue(value)
            send(value)
        }
    }

    suspend fun sendLike(commentId: String) = likeCommentInternal(commentId)

    enum class CommentOrder {
        NEW,
        LIKE;

        // Locale.US keeps the lowercase API value independent of the device locale.
        override fun toString(): String {
            return name.lowercase(Locale.US)
        }
    }

    /**
     * The factory takes only the episode ID at creation, and the remaining constructor
     * dependencies are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(@Assisted("episodeId") episodeId: Int): ComicCommentsViewModel
    }
}
