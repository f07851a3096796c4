/*
 * Suspend helpers that let StationDetailFragment start its header collectors through its lazy
 * StationInfoViewModel. Each helper builds an observer object for the fragment and suspends inside
 * that object's observe() call. UpdateSelectedPageContinuation is a suspend function object that,
 * when run, passes a fixed page position to HeaderStationInfoViewModel.
 */
package app.ui.stations

import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.StationInfoViewModel

// The collectors StationDetailFragment starts for its header, each until its view is destroyed.

internal suspend fun Lazy<StationInfoViewModel>.observeStationInfoUiState(fragment: StationDetailFragment) =
    StationsUiStateObserver(fragment).observe()

internal suspend fun Lazy<StationInfoViewModel>.observeFavoritesUiState(fragment: StationDetailFragment) =
    FavoritesUiStateObserver(fragment).observe()

internal suspend fun Lazy<StationInfoViewModel>.observeUiEffects(fragment: StationDetailFragment) =
    UiEffectsObserver(fragment).observe()

/** The consent dialog for a signed-out favourite click. */
internal suspend fun Lazy<StationInfoViewModel>.observeSecondaryUiEffects(fragment: StationDetailFragment) =
    SecondaryUiEffectsObserver(fragment).observe()

/**
 * The position is captured at construction, so every run of this object selects the same page.
 */
internal class UpdateSelectedPageContinuation(
    private val model: HeaderStationInfoViewModel,
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = model.updateSelectedPage(position)
}
