package ro.ixtetec.ixtetec.ui.map

import android.content.Context
import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import ui.base.MapZoomTarget
import ui.base.UiEvent
import favorites.PreferencesRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ro.ixtetec.ixtetec.domain.model.stations.Station
import stations.StationsRepository
import app.util.AnalyticsHelper
import app.util.Preferences

class StationsFavoritesViewModel(
    context: Context,
    private val favoritesRepository: PreferencesRepository,
    private val stationRepository: StationsRepository,
    private val preferences: Preferences
) : BaseViewModel(context) {

    /**
     * With no replay, effects emitted while nothing collects are lost.
     */
    private val uiEffects = MutableSharedFlow<AddStationToFavoriteUiState>()
    val uiEffectsFlow = uiEffects.asSharedFlow()

    //saves the station and returns it
    private suspend fun saveStationToFavorites(station: Station): Station {
        stationRepository.saveStation(station)
        return station
    }

    override fun handleEvent(event: UiEvent) {
        when (event) {
            is StationsUiEvent.OnAddStationToFavoritesClick -> {
                val station = event.station

                // This blocks the calling thread until the selected station's first value arrives.
                val favoritedStation = runBlocking { preferences.selectedStation.first() }

                // isFavorite sets the toggle direction: a favorite is deleted, any other station
                // is saved.
                val flow = if (station.isFavorite) {
                    favoritesRepository.deleteFavorite(station.stationId)
                } else {
                    favoritesRepository.saveFavorite(station.stationId)
                }

                // This is logged before the login check, so it is logged for logged-out users too.
                val analyticsEvent = if (station.isFavorite) {
                    "actiune_sterge_favorit"
                } else {
                    "actiune_salveaza_favorit"
                }
                AnalyticsHelper.logEvent(analyticsEvent, null)

                // A default state, not loading and with no station, tells the UI the user is not
                // authenticated.
                if (!runBlocking { preferences.isUserLoggedIn.first() }) {
                    //send not authenticated state
                    viewModelScope.launch { uiEffects.emit(AddStationToFavoriteUiState()) }
                } else {
                    viewModelScope.launch {
                        uiEffects.emit(AddStationToFavoriteUiState(isLoading = true, station = station))
                        // Each value from the repository saves and emits the station read from
                        // selectedStation, not the clicked one.
                        flow.collect {
                            uiEffects.emit(
                                AddStationToFavoriteUiState(station = saveStationToFavorites(favoritedStation))
                            )
                        }
                    }
                }
            }
        }
    }

    sealed class StationsUiEvent : UiEvent {
        data class OnAddStationToFavoritesClick(val station: Station) : StationsUiEvent()
    }

    sealed class StationsUiEffect : MapZoomTarget {
        object StationsUiEffectNone : StationsUiEffect()
    }

    data class AddStationToFavoriteUiState(
        val isLoading: Boolean = false,
        val station: Station? = null
    )
}
