/*
 * Narrows each upstream station list to the stations whose latitude and longitude exactly equal
 * one fixed LatLng, emitting the result even when nothing matches.
 */
package app.map

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.stations.Station

class StationsByCoordinatesFlow(
    private val upstream: Flow<List<Station>>,
    private val latLng: LatLng,
) : Flow<List<Station>> {
    override suspend fun collect(collector: FlowCollector<List<Station>>) {
        upstream.collect(StationsByCoordinatesCollector(collector, latLng))
    }

    private class StationsByCoordinatesCollector(
        private val collector: FlowCollector<List<Station>>,
        private val latLng: LatLng
    ) : FlowCollector<List<Station>> {
        override suspend fun emit(value: List<Station>) {
            collector.emit(
                value
                        .filter { it.latitude == latLng.latitude && it.longitude == latLng.longitude }
            )
        }
    }
}
