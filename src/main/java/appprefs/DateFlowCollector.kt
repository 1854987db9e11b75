/*
 * Forwards each received millisecond value as a Date to the wrapped collector, in order.
 */
package appprefs

import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class DateFlowCollector(private val collector: FlowCollector<Date>) : FlowCollector<Long> {
    override suspend fun emit(value: Long) { collector.emit(Date(value)) }
}
