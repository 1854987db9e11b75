/*
 * Turns each Unit from source into the latest query, or null before any, by collecting source
 * through MappedFlowCollector.
 */
package ui.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class MappedFlow(
    val source: MutableSharedFlow<Unit>,
    val viewModel: BaseSearchViewModel<*>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(MappedFlowCollector(collector, viewModel))
    }
}
