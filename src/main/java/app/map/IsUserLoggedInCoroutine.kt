package app.map

import app.flow.FlowBuilders
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel

/**
 * Reads one value from the logged-in flow through FlowBuilders.awaitFirst.
 */
internal suspend fun IsUserLoggedInCoroutine(model: StationsFavoritesViewModel): Boolean =
    FlowBuilders.awaitFirst(model.favoritesRepository.observeLoggedIn())
