/*
 * An abstract ViewModel for paged lists. Subclasses supply fetchItems, and a PagedLoader turns its
 * results into LoadResult snapshots held in one LiveData. Values for items, initial loading, the
 * empty view and the footer state are all mapped from that LiveData. load sends a reset request
 * for the first page, and cancelLoad sends a non-reset request that fetches the next page. Errors
 * with the invalid-parameter code go to error and do not change the empty view or the footer.
 */
package app.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.reward.toApiError
import jp.melnetor.data.entity.ErrorCode

abstract class ListViewModel<P : Any, R1, R2> : ViewModel() {

  private val fetcher = PagedLoader<P, R1, R2>(
    viewModelScope, ::fetchItems
  )

  @Suppress("DEPRECATION")
  protected val result = liveData {
    // Emits every snapshot from a subscription on the loader's state channel until that channel
    // closes.
    for (state in fetcher.state.openSubscription()) {
      emit(state)
    }
  }

  open val items: LiveData<List<R1>> = result.map {
    it.items
  }.distinctUntilChanged()

  init {
    result.map {
      it.extra
    }.distinctUntilChanged()
  }

  val isInitialLoading = result.map {
    it.isInitialLoad
  }.distinctUntilChanged()

  /**
   * The empty view needs both no items and a counted error, so an empty first page with no error
   * does not show it.
   */
  val showEmpty: LiveData<Boolean> = result.map {
    val error = handleError(it.error)
    it.items.isEmpty() && error
  }.distinctUntilChanged()

  val loadState = result.map {
    when {
      it.isLoadingMore -> LoadState.LOADING
      // The error footer only appears when some items are already shown. A failure with no items
      // leaves the footer idle and shows the empty view instead.
      handleError(it.error) && it.items.isNotEmpty() -> LoadState.ERROR
      else -> LoadState.IDLE
    }
  }.distinctUntilChanged()

  protected val errorMessage = MutableLiveData<String>()
  val error = errorMessage.distinctUntilChanged()

  abstract suspend fun fetchItems(params: P, nextToken: String?): PagedLoader.PageItem<R1, R2>

  fun load(params: P) {
    fetcher.channel.trySend(Pair(params, true))
  }

  fun cancelLoad(params: P) {
    fetcher.channel.trySend(Pair(params, false))
  }

  private fun handleError(error: Throwable?): Boolean {
    val apiError = if (error != null) error.toApiError() else null

    return when {
      // Errors with this code are reported through errorMessage instead of counting as a failed load.
      apiError?.errorCode == ErrorCode.INVALID_PARAMETER.code -> {
        errorMessage.postValue(apiError!!.message)

        false
      }
      error != null -> {
        true
      }

      else -> false
    }
  }
}
