/*
 * Holds the state for sending a comment on targetId. Login state comes from the nickname flow, the
 * draft text sits in pendingMessage, and loading, error and completion are one-shot LiveEvents.
 * Each event has a writable field for this class and a read-only alias, plus an extra getter under
 * the name the send screen uses. handleError turns a failure into the text shown on the error
 * event.
 */
package jp.melnetor.ui.comic.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import api.ComicCommentApi
import com.hadilq.liveevent.LiveEvent
import app.history.ComicTitleRepository as CommentDao
import app.reward.Logger
import app.reward.StringResolver
import app.reward.toApiError
import appprefs.UserStore
import jp.melnetor.R
import kotlinx.coroutines.CancellationException

class CommentSendViewModel(
    val targetId: Int,
    userPref: UserStore,
    internal val commentsApi: ComicCommentApi,
    internal val commentDao: CommentDao,
    private val resourceResolver: StringResolver,
    private val logger: Logger
) : ViewModel() {

    /**
     * asLiveData collects the nickname flow only while this LiveData has active observers.
     */
    val loginState = userPref.nicknameFlow.asLiveData()

    val pendingMessage = MutableLiveData<String>()

    internal val loadingState = LiveEvent<Boolean>()
    val loading: LiveEvent<Boolean> = loadingState
    private val errorMessageState = LiveEvent<String>()
    val errorMessage: LiveEvent<String> = errorMessageState

    internal val sendCompleted = LiveEvent<Unit>()
    val sendCompletedEvent: LiveEvent<Unit> = sendCompleted

    // The names that the send screen observes these under.
    val progressEvent get() = loading
    val errorMessageEvent get() = errorMessage
    val finishEvent get() = sendCompletedEvent

    internal fun handleError(e: Exception) {
        // A cancelled coroutine is ignored, so it is neither logged nor shown as an error.
        if (e is CancellationException) return
        logger.error(e)
        val error = e.toApiError()
        // If the failure cannot be turned into an API error, the generic connection error string
        // is shown instead.
        if (error != null) {
            logger.info("error : ${error.systemErrorMessage}")
            errorMessageState.value = error.message
        } else {
            errorMessageState.value = resourceResolver.getString(
                R.string.common_connection_error_message
            )
        }
    }


    /**
     * Builds the view model for a given targetId. CommentSendViewModelFactory calls it with the
     * fragment's sourceId.
     */
    fun interface CommentSendViewModelCreator {
        fun create(targetId: Int): CommentSendViewModel
    }
}
