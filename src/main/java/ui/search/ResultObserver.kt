package ui.search

import androidx.lifecycle.MediatorLiveData
import kotlin.Unit
import kotlin.jvm.functions.Function1
import paging.Paging

class ResultObserver<UiModel>(val mediator: MediatorLiveData<List<UiModel>>) :
    Function1<Paging.State<UiModel>, Unit> {
    override fun invoke(result: Paging.State<UiModel>) {
        // 初回ロード時は反映しない
        if (!result.isInitialLoad) {
            // Replaces the whole list with this state's items; nothing is appended here.
            mediator.value = result.items
        }
    }
}
