/*
 * With replay = 1, queryEvents caches at most one value, so lastOrNull yields it or null.
 */
package ui.search

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector(
    val collector: FlowCollector<String?>,
    val viewModel: BaseSearchViewModel<*>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // 直近の検索文字列を流す
        collector.emit(viewModel.queryEvents.replayCache.lastOrNull())
    }
}
