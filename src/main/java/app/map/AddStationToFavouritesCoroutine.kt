/*
 * Shows a loading state, then reacts to each response of an add-to-favourites request. invoke adds
 * an onStart step that emits AddStationToFavoriteUiState(true) to the view model's uiEffects
 * before the flow starts, then collects every response with FavouritesResultCollector. The
 * collector branches on the ordinal of the response status, so the order of that enum's constants
 * decides which branch runs.
 */
package app.map

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.network.ApiResponse
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.user.FavoriteStation
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel.AddStationToFavoriteUiState
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel.StationsUiEffect.AddStationToFavoriteEffect

class AddStationToFavouritesCoroutine(
    val favouritesFlow: Flow<ApiResponse<FavoriteStation>>,
    val viewModel: StationsFavoritesViewModel,
    val station: Station?,
    val otherStation: Station,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        favouritesFlow.onStart {
            viewModel.uiEffects.emit(AddStationToFavoriteUiState(true))
        }.collect(
            FavouritesResultCollector(
                viewModel,
                station,
                otherStation))
    }

    class FavouritesResultCollector(
        val viewModel: StationsFavoritesViewModel,
        val station: Station?,
        val otherStation: Station,
    ) : FlowCollector<ApiResponse<FavoriteStation>> {
        override suspend fun emit(value: ApiResponse<FavoriteStation>) {
            // Ordinal 0 launches a coroutine in viewModelScope that passes both stations, the
            // response and the view model to FavoriteStationAddCoroutine, so that work does not
            // hold up this collection. Ordinal 1 sets AddStationToFavoriteEffect, and any other
            // ordinal is ignored.
            when (value.status.ordinal) {
                0 -> viewModel.viewModelScope.launch {
                    FavoriteStationAddCoroutine(
                        station,
                        otherStation,
                        value,
                        viewModel
                    )
                }
                1 -> viewModel.setEffect(AddStationToFavoriteEffect)
            }
        }

    }

}
