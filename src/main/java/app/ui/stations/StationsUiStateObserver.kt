/*
 * Fills the station detail header from the header view model's event flow, applying only events
 * for this fragment's page that have finished loading. Name and coordinates come from the event's
 * station info, while distance and favorite status come from the fragment's own station.
 */
package app.ui.stations

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.math.MathUtils
import app.util.ViewAnimations
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.stations.formattedDistance
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel

class StationsUiStateObserver(
    private val fragment: StationDetailFragment
) {
    suspend fun observe() {
        // With CREATED, collection starts once the view lifecycle is created and is cancelled when
        // it is destroyed, at which point observe returns.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.headerViewModel.value.eventFlow.collect { state ->
                // Only states for this fragment's page that have finished loading update the header
                if (state.pageIndex == fragment.pageIndex && !state.isLoading) {
                    fragment.viewBinding?.let {
                        // The filter above means isLoading is false here, so the shimmer stops,
                        // the skeleton becomes GONE and the three text views fade in.
                        ViewAnimations.setShimmerActive(it.loadingSkeleton, state.isLoading)
                        it.loadingSkeleton.visibility =
                            if (state.isLoading) View.VISIBLE else View.GONE
                        ViewAnimations.fadeInOrOutPlain(
                            it.textviewStationName, !state.isLoading
                        )
                        ViewAnimations.fadeInOrOutPlain(
                            it.textviewStationCoordinates, !state.isLoading
                        )
                        ViewAnimations.fadeInOrOutPlain(
                            it.textviewStationDistance, !state.isLoading
                        )

                        val stationInfo = state.stationInfo
                        // Set to an empty string when station info or its name is null, so an
                        // earlier name is not left showing.
                        it.textviewStationName.text =
                            stationInfo?.name?.let { stationName ->
                                fragment.getString(R.string.station_name, stationName)
                            }.orEmpty()

                        val station = fragment.station
                        // Unlike the name, distance and coordinates are left unchanged when their
                        // source is null.
                        if (station != null) {
                            it.textviewStationDistance.text =
                                fragment.getString(
                                    R.string.station_distance,
                                    station.formattedDistance
                                )
                        }

                        if (stationInfo != null) {
                            // Latitude then longitude are each passed to MathUtils.round with 3,
                            // turned into strings and spread as the two format arguments.
                            val coordinates = listOf(
                                MathUtils.round(stationInfo.coordinates.latitude, 3).toString(),
                                MathUtils.round(stationInfo.coordinates.longitude, 3).toString()
                            )
                            it.textviewStationCoordinates.text =
                                fragment.getString(
                                    R.string.station_coordinates,
                                    *coordinates.toTypedArray()
                                )
                        }

                        val currentStation = fragment.station
                        if (currentStation != null) {
                            it.favoriteImage.setImageResource(
                                if (currentStation.isFavorite) R.drawable.ic_favorite_added else R.drawable.ic_favorite
                            )
                            // Each applied event replaces this listener, which sends the station
                            // captured at that moment to the favorites view model.
                            it.favoriteImage.setOnClickListener {
                                fragment.favoritesViewModel.value
                                    .setEvent(StationsFavoritesViewModel.StationsUiEvent.OnAddStationToFavoritesClick(currentStation))
                            }
                        }
                    }
                }
            }
        }
    }
}
