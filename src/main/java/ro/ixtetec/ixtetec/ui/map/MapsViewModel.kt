/*
 * Drives the map screen by turning UI events into one-shot effects (focus, zoom, camera moves,
 * info page) and by keeping a distance-ordered station list for the bottom sheet. handleEvent
 * either reads the sheet's current stationsList to resolve an index and then sends an effect, or
 * it pushes coordinates into commandFlow. At construction it starts a station load and a pipeline
 * that joins the cached, non-empty station table with the latest coordinates from commandFlow and
 * sorts the stations by distance. Because combine needs one value from each side, that pipeline
 * emits nothing until the first coordinates arrive. Java click listeners reach the same event path
 * through onAction.
 */
package ro.ixtetec.ixtetec.ui.map

import app.map.BottomSheetUiState
import app.map.Coordinates
import app.map.FirstStationFlow
import app.map.MapUiState
import app.map.NonEmptyStationsFlow
import app.map.StationHighlightCollector
import app.map.StationIndexCollector
import app.map.StationSelectedCollector
import app.map.StationsByCoordinatesFlow
import app.map.StationsByDistanceSorter
import app.map.DistanceOrderedStationsCoroutine
import app.map.WidgetStationsFlow
import app.map.StationsStateFlow
import android.appwidget.AppWidgetManager
import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.util.Preferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ui.base.BaseViewModel
import ui.base.BaseEffect
import ui.base.UiEvent
import androidx.lifecycle.viewModelScope
import domain.StationsRepository
import app.map.AllStationsLoader

@HiltViewModel
class MapsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val stationRepository: StationsRepository,
    val preferences: Preferences,
    val appWidgetManager: AppWidgetManager
) : BaseViewModel(context) {

    @JvmField
    val mutableUiState = MutableStateFlow(MapUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Kept separate from mutableStations: changing this list does not emit on stationsFlow.
     */
    @JvmField
    val stations: MutableList<Station> = mutableListOf()

    /** The running load of the stations; it keeps following the table until a new load cancels it. */
    private var stationsLoader: Job? = null

    // List of all the stations
    @JvmField
    val mutableStations = MutableStateFlow<List<Station>>(mutableListOf())
    /**
     * StateFlow skips values equal to the current one, so assigning an equal list does not notify
     * collectors.
     */
    val stationsFlow = mutableStations.asStateFlow()

    /**
     * Its stationsList is the list that handleEvent and nearbyStations search, so every index
     * carried by an effect is a position in that list.
     */
    @JvmField val mutableMapState = MutableStateFlow(BottomSheetUiState())
    val mapState = mutableMapState.asStateFlow()

    /**
     * Has no replay and no buffer: emit suspends until the pipeline's collector takes the value,
     * and a value emitted while nothing collects is dropped.
     */
    private val commandFlow = MutableSharedFlow<Coordinates>()

    sealed class MapEvent : UiEvent {
        object MapOpened : MapEvent()
        data class OnStationInfoClick(val station: Station) : MapEvent()
        data class OnStationSearchResultClick(val station: Station) : MapEvent()
        data class OnStationFocused(val station: Station) : MapEvent()
        // Both fields are optional: the index is tried first and the station is only the fallback.
        data class OnSnapToStation(val stationIndex: Int? = null, val station: Station? = null) : MapEvent()
        data class OnMapLongClick(val coordinates: LatLng) : MapEvent()
        data class OnUserLocationAcquired(
            val coordinates: LatLng,
            val zoom: Float,
            val delay: Long,
        ) : MapEvent()

        data class OnMarkerTitleClick(val coordinates: LatLng) : MapEvent()
        data class OnMarkerIconClick(val coordinates: LatLng) : MapEvent()

        data class OnNotificationClick(val stationId: Int = 0) : MapEvent()
    }

    /**
     * Each effect is a one-shot command sent through setEffect, and its stationIndex points into
     * mapState's stationsList.
     */
    sealed class MapEffect : BaseEffect {
        data class ZoomOnUserLocation(val latLngBounds: LatLngBounds) : MapEffect()
        data class ZoomOnCountry(val latLngBounds: LatLngBounds) : MapEffect()
        data class ZoomOnStation(@JvmField val station: Station, @JvmField val stationIndex: Int) : MapEffect()
        data class ShowStationInfoPage(val station: Station) : MapEffect()
        object DismissEffect : MapEffect()
        data class FocusOnStation(val station: Station, val stationIndex: Int) : MapEffect()
        data class ScrollToStation(val stationIndex: Int) : MapEffect()
        data class MoveCameraOnStation(val station: Station, val stationIndex: Int) : MapEffect()
    }

    // Takes the current stations once and narrows them down to the given coordinates
    // (each as the sheet's list holds it, with its distance: the table keeps none)
    private fun nearbyStations(coordinates: LatLng) =
        FirstStationFlow(StationsByCoordinatesFlow(stationRepository.getCachedStations().take(1).filterNotNull()
            .map { cached -> cached.map { station -> mapState.value.stationsList.find { it.stationId == station.stationId } ?: station } }, coordinates))

    /**
     * Every branch except MapOpened launches in viewModelScope, so pending delays and collections
     * stop when the ViewModel is cleared; an unlisted event does nothing.
     */
    override fun handleEvent(event: UiEvent) {
        when (event) {
            MapEvent.MapOpened -> setEffect { MapEffect.DismissEffect }

            is MapEvent.OnUserLocationAcquired -> viewModelScope.launch {
                // Waits the delay the event carries before the coordinates enter the sorting
                // pipeline.
                delay(event.delay)
                // Shares commandFlow with the long click, and the first argument tells the two
                // sources apart.
                commandFlow.emit(Coordinates(1, event.coordinates))
            }

            is MapEvent.OnMapLongClick -> viewModelScope.launch {
                commandFlow.emit(Coordinates(2, event.coordinates))
            }

            is MapEvent.OnNotificationClick -> viewModelScope.launch {
                // The downstream FlowCollector does nothing, so only the highlight collector's own
                // work has an effect, and collection lasts as long as the repository flow emits.
                stationRepository.getStation(event.stationId)
                    .filterNotNull()
                    .collect(StationHighlightCollector(FlowCollector<Any?> {}, this@MapsViewModel))
            }

            is MapEvent.OnSnapToStation -> viewModelScope.launch {
                // Takes a snapshot of the sheet's list at the moment the event arrives.
                val stations = mapState.value.stationsList
                // For example, with 3 stations and index 5 the range check fails and the station
                // fallback is tried; if that also fails, no effect is sent.
                if (event.stationIndex != null && stations.indices.contains(event.stationIndex)) {
                    val station = stations[event.stationIndex]
                    setEffect { MapEffect.FocusOnStation(station, event.stationIndex) }

                } else if (event.station != null) {
                    // indexOf matches by equals, unlike the stationId matching in the other
                    // branches.
                    val stationIndex = stations.indexOf(event.station)
                    if (stationIndex >= 0) {
                        setEffect { MapEffect.FocusOnStation(event.station, stationIndex) }
                    }
                }
            }

            is MapEvent.OnStationFocused -> viewModelScope.launch {
                // Waits 500 ms after the focus before opening the info page.
                delay(500)
                setEffect { MapEffect.ShowStationInfoPage(event.station) }
            }

            is MapEvent.OnStationInfoClick -> viewModelScope.launch {
                // Matches by stationId, so a copy that differs in other fields still finds its
                // row.
                val stationIndex = mapState.value.stationsList.indexOfFirst {
                    it.stationId == event.station.stationId
                }
                setEffect { MapEffect.ZoomOnStation(event.station, stationIndex) }
            }

            is MapEvent.OnStationSearchResultClick -> viewModelScope.launch {
                val stationIndex = mapState.value.stationsList.indexOfFirst {
                    it.stationId == event.station.stationId
                }

                setEffect { MapEffect.MoveCameraOnStation(event.station, stationIndex) }
            }

            is MapEvent.OnMarkerIconClick -> viewModelScope.launch {
                // Uses the same nearby lookup as the title click but a different collector.
                nearbyStations(event.coordinates)
                    .filterNotNull()
                    .collect(StationIndexCollector(FlowCollector<Any?> {}, this@MapsViewModel))
            }

            is MapEvent.OnMarkerTitleClick -> viewModelScope.launch {
                nearbyStations(event.coordinates)
                    .filterNotNull()
                    .collect(StationSelectedCollector(FlowCollector<Any?> {}, this@MapsViewModel))
            }

            else -> Unit
        }
    }

    /** Loads the stations again; the load before it stops, so a failed one cannot report its error again. */
    fun loadStations() {
        // Cancelling before reassigning keeps at most one load running.
        stationsLoader?.cancel()
        stationsLoader = viewModelScope.launch { AllStationsLoader(this@MapsViewModel) }
    }

    /**
     * Runs after every property above is initialized, and the load starts before the pipeline
     * subscribes.
     */
    init {
        loadStations()
        viewModelScope.launch {
            // distinctUntilChanged drops a repeated table. flowOn moves everything upstream of it,
            // including the sort and the widget stage, onto the IO dispatcher. onEach and the
            // later stages run on viewModelScope's dispatcher, and collect() keeps the chain
            // active until the scope is cancelled.
            NonEmptyStationsFlow(stationRepository.getCachedStations())
                .distinctUntilChanged()
                .combine(commandFlow, StationsByDistanceSorter(this@MapsViewModel)::sortByDistance)
                .let { WidgetStationsFlow(it, this@MapsViewModel) }
                .flowOn(Dispatchers.IO)
                .onEach(DistanceOrderedStationsCoroutine(this@MapsViewModel, null) as suspend (List<Station>) -> Unit)
                .let { StationsStateFlow(it, this@MapsViewModel) }
                .distinctUntilChanged()
                .collect()
        }
    }

    /** The map tab's click in the form the Java click listeners send it: Click is the legend icon's (MapOpened). */
    sealed interface Action {
        object Click : Action
    }

    /**
     * The when is exhaustive over the sealed interface, so adding an Action fails to compile until
     * it gets a branch here.
     */
    fun onAction(action: Action) = when (action) {
        Action.Click -> setEvent(MapEvent.MapOpened)
    }
}
