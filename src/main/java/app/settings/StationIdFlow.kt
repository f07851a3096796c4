package app.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.stations.Station

/**
 * Maps each emitted station list to the [Station.stationId] of its first station,
 * or [Int.MIN_VALUE] when the list is empty.
 */
class StationIdFlow(
    private val upstream: Flow<List<Station>>
) : Flow<Int> {

    /**
     * Each collection collects the upstream flow again and emits exactly one id per upstream list.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            StationIdEmitter(collector)
        )
    }

}

/**
 * Collector used by the [StationIdFlow] class.
 */
private class StationIdEmitter(
    private val collector: FlowCollector<Int>
) : FlowCollector<List<Station>> {

    override suspend fun emit(value: List<Station>) {
        // Int.MIN_VALUE marks an empty list, so consumers must not read it as a real station id.
        val stationId = if (value.isNotEmpty()) {
            value.first().stationId
        } else Int.MIN_VALUE

        collector.emit(stationId)
    }

}
