/*
 * Applies a favorite-station API response: the previous station (if any) and the new station are
 * each flagged favorite only when their stationId equals the response's favoriteStationId, then
 * saved through the view model. The saved new station is emitted in an AddStationToFavoriteUiState
 * with false. Its favorite flag then decides whether the notification station id is stored or
 * cleared.
 */
package app.map

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.network.ApiResponse
import app.util.ClearStationIdAction
import app.util.PreferencesStore
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.user.FavoriteStation
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel

internal suspend fun FavoriteStationAddCoroutine(
    previousStation: Station?,
    station: Station,
    response: ApiResponse<FavoriteStation>,
    model: StationsFavoritesViewModel
) {
    if (previousStation != null) {
        previousStation.isFavorite = previousStation.stationId == response.data?.favoriteStationId
        StationsFavoritesViewModel.saveStationToFavorites(model, previousStation)
    }
    station.isFavorite = station.stationId == response.data?.favoriteStationId
    val savedStation = StationsFavoritesViewModel.saveStationToFavorites(model, station)
    model.uiEffects.emit(StationsFavoritesViewModel.AddStationToFavoriteUiState(false, savedStation))
    // Checks the flag on the station returned by the save, not on the input station.
    if (savedStation.isFavorite) {
        model.preferences.setNotificationStationId(station.stationId)
    }
    else {
        // The station is no longer a favourite: drop the stored notification station.
        val preferences = model.preferences
        // The clear runs as one DataStore edit transaction.
        PreferencesStore.getDataStore(preferences.context).edit { mutablePreferences ->
            (ClearStationIdAction(null) as suspend (MutablePreferences) -> Unit)(mutablePreferences)
        }
    }
}
