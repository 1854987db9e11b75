/*
 * Runs inside CallbackObserver to push loaded items into the MediatorLiveData behind items.
 */
package ui.search

import androidx.lifecycle.MediatorLiveData
import kotlin.Unit
import app.paging.PagedLoader as Paging

class ResultObserver<UiModel>(val mediator: MediatorLiveData<List<UiModel>>) :
    Function1<Paging.LoadResult<UiModel, Any>, Unit> {
    override fun invoke(result: Paging.LoadResult<UiModel, Any>) {
        // 初回ロード時は反映しない
        if (!result.isInitialLoad) {
            // Setting value requires the main thread, where LiveData delivers to observers.
            mediator.value = result.items
        }
    }
}
