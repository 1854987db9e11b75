/*
 * Cold flow adapter that turns each upstream Long of epoch milliseconds into a Date; for example,
 * 0 becomes the epoch.
 */
package appprefs

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DateFlow(private val upstream: Flow<Long>) : Flow<Date> {
    override suspend fun collect(collector: FlowCollector<Date>) {
        upstream.collect(DateFlowCollector(collector))
    }
}
