/*
 * Passes upstream station lists downstream unchanged but drops empty ones, by wrapping the
 * downstream collector in a filtering collector on each call to collect.
 */
package app.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.stations.Station

class NonEmptyStationsFlow(
    private val upstream: Flow<List<Station>>,
) : Flow<List<Station>> {
    override suspend fun collect(collector: FlowCollector<List<Station>>) {
        upstream.collect(NonEmptyStationsCollector(collector))
    }

    private class NonEmptyStationsCollector(
        private val collector: FlowCollector<List<Station>>,
    ) : FlowCollector<List<Station>> {
        override suspend fun emit(value: List<Station>) {
            // An empty list is skipped without emitting, and collection goes on with the next
            // list.
            if (value.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}
