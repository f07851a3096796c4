/*
 * Toggles a station's favourite state. It reads the current favourite station, calls delete or
 * save on the preferences repository according to the station's isFavorite flag, logs an analytics
 * event, then launches either AddStationToFavouritesAction or AddStationToFavouritesCoroutine
 * depending on login state.
 */
package ro.ixtetec.ixtetec.ui.map

import android.content.Context
import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import ui.base.BaseEffect
import ui.base.UiEvent
import store.PreferencesRepository
import app.map.AddStationToFavouritesAction
import app.map.AddStationToFavouritesCoroutine
import app.map.FavoriteStationLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ro.ixtetec.ixtetec.domain.model.stations.Station
import domain.StationsRepository
import app.util.AnalyticsHelper
import app.util.Preferences

class StationsFavoritesViewModel(
    context: Context,
    val favoritesRepository: PreferencesRepository,
    val stationRepository: StationsRepository,
    val preferences: Preferences
) : BaseViewModel(context) {

    /**
     * No replay is set, so values emitted before the UI subscribes are dropped.
     */
    val uiEffects = MutableSharedFlow<AddStationToFavoriteUiState>()
    val uiEffectsFlow = uiEffects.asSharedFlow()

    //saves the station and returns it
    private suspend fun saveStationToFavorites(station: Station): Station {
        // Writes the station through the stations repository and returns the same instance it was
        // given.
        stationRepository.updateStation(station)
        return station
    }

    /**
     * Only the add-to-favourites click is handled; any other UiEvent passes through the when with
     * no effect.
     */
    override fun handleEvent(event: UiEvent) {
        when (event) {
            is StationsUiEvent.OnAddStationToFavoritesClick -> {
                val station = event.station

                // This blocks the calling thread until the current favourite station is read.
                val favoritedStation = runBlocking { FavoriteStationLookup(this@StationsFavoritesViewModel)() }

                // An already-favourite station is deleted and any other is saved, so repeated
                // clicks toggle. The returned value is handed to the coroutine below.
                val flow = if (station.isFavorite) {
                    favoritesRepository.deleteFavorite(station.stationId)
                } else {
                    favoritesRepository.saveFavorite(station.stationId)
                }

                // Uses the same isFavorite check as the repository call, so the logged action
                // matches it.
                val analyticsEvent = if (station.isFavorite) {
                    "actiune_sterge_favorit"
                } else {
                    "actiune_salveaza_favorit"
                }
                // Runs before the login check, so the event is logged even for users who are not
                // logged in.
                AnalyticsHelper.logEvent(analyticsEvent, null)

                // The StationsUiEffectNone effect tells the UI the user is not authenticated.
                if (!runBlocking { preferences.isUserLoggedIn.first() }) {
                    //send not authenticated state
                    viewModelScope.launch(block = AddStationToFavouritesAction(this, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    // The coroutine receives the repository result, this view model, the favourite
                    // read earlier and the clicked station.
                    viewModelScope.launch(block = AddStationToFavouritesCoroutine(flow, this, favoritedStation, station))
                }
            }
        }
    }

    sealed class StationsUiEvent : UiEvent {
        data class OnAddStationToFavoritesClick(val station: Station) : StationsUiEvent()
    }

    /**
     * Both effects are objects, so each is a single shared instance with no data.
     */
    sealed class StationsUiEffect : BaseEffect {
        object StationsUiEffectNone : StationsUiEffect()
        object AddStationToFavoriteEffect : StationsUiEffect()
    }

    companion object {
        /**
         * Lets Java call this as a static method, and forwards to the private instance method.
         */
        @JvmStatic
        suspend fun saveStationToFavorites(model: StationsFavoritesViewModel, station: Station) =
            model.saveStationToFavorites(station)
    }

    /**
     * Both fields have defaults, so the no-argument form means not loading and no station.
     */
    data class AddStationToFavoriteUiState(
        val isLoading: Boolean = false,
        val station: Station? = null
    )
}
