/*
 * Pushes one location and zoom into the location view model's locationChannel, suspending until
 * that emit returns.
 */
package app.map

import ro.ixtetec.ixtetec.ui.map.LocationViewModel

class SetLastLocationAction(
    private val viewModel: LocationViewModel,
    private val location: LocationWithZoom
) {
    suspend operator fun invoke() {
        viewModel.locationChannel.emit(location)
    }
}
