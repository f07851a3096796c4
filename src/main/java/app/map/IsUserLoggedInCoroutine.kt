package app.map

import kotlinx.coroutines.flow.first
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel

/**
 * Reads one value from the logged-in flow through first().
 */
internal suspend fun IsUserLoggedInCoroutine(model: StationsFavoritesViewModel): Boolean =
    model.favoritesRepository.observeLoggedIn().first()
