/*
 * Turns each station list from upstream into its first station by wrapping the downstream
 * collector, so each list is mapped as it arrives in the collecting coroutine.
 */
package app.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.stations.Station

class FirstStationFlow(
    private val upstream: Flow<List<Station>>,
) : Flow<Station> {

    override suspend fun collect(collector: FlowCollector<Station>) {
        upstream.collect(FirstStationCollector(collector))
    }

    private class FirstStationCollector(
        private val collector: FlowCollector<Station>,
    ) : FlowCollector<List<Station>> {
        override suspend fun emit(value: List<Station>) {
            // first() throws NoSuchElementException on an empty list, so upstream must never emit
            // one here.
            collector.emit(value.first())
        }
    }

}
