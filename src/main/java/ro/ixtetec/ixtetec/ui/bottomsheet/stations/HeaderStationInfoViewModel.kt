/*
 * Holds shared state for a station info header: a map from an Int page key to StationInfo, a
 * stream of per-page UI states, a pollutant selection stream and the current pollutant list. Each
 * mutable flow is internal and is exposed only through a read-only view, so code in this module
 * emits and other code collects.
 */
package ro.ixtetec.ixtetec.ui.bottomsheet.stations

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.ui.pollutants.Pollutant
import ro.ixtetec.ixtetec.domain.model.stations.StationInfo
import app.ui.stations.StationInfoPerPageUiState

class HeaderStationInfoViewModel : ViewModel() {
    val stationInfoByPage: HashMap<Int, StationInfo> = HashMap()

    /**
     * With replay 0, an event emitted while nothing is collecting is lost, and a late collector
     * sees only later events.
     */
    internal val events = MutableSharedFlow<StationInfoPerPageUiState>(replay = 0)
    val eventFlow = events.asSharedFlow()

    internal val selectionChannel = MutableSharedFlow<Pollutant>()
    val selectionFlow = selectionChannel.asSharedFlow()

    /**
     * Starts as an empty list, and collectors always get the latest list at once.
     */
    internal val pollutantsState = MutableStateFlow<List<Pollutant>>(emptyList())
    val pollutantsFlow = pollutantsState.asStateFlow()
}
