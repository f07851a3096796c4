package app.settings

import app.network.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.settings.DailyNotificationBroadcastReceiver

/**
 * Emits, for every location update of the receiver's location repository, the station list
 * of [ApiResponse.data] sorted relative to that location.
 */
class ClosestStationFlatMap(
    private val receiver: DailyNotificationBroadcastReceiver
) {

    /**
     * Suspends until the location updates flow completes, emitting one sorted list per location.
     * The same response is reused for every location, so only the order of the stations changes
     * between emissions.
     */
    suspend operator fun invoke(
        collector: FlowCollector<List<Station>>,
        response: ApiResponse<List<Station>>
    ) {
        val locations = receiver.locationRepository.lastKnownLocation
        collector.emitAll(
            object : Flow<List<Station>> {
                override suspend fun collect(collector: FlowCollector<List<Station>>) =
                    locations.collect(
                        StationSortFlow(collector, response)
                    )
            }
        )
    }

}
