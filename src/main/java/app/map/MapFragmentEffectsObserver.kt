/*
 * Collects the maps view model's effect flow while the fragment's view lifecycle is at least
 * CREATED, and turns each effect into a UI action. The actions are camera animations on the Google
 * map, scrolling the stations list inside the bottom sheet, posting a station info state to the
 * navigation view model, or showing dialogs and snackbars. Every fragment field is read at the
 * moment an effect arrives, so nothing is cached between effects.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.AlertFragment
import app.util.ScreenMetrics
import logcat.LogPriority as LogLevel
import logcat.logcat
import app.ui.expand
import app.util.AnalyticsHelper
import com.google.android.gms.maps.CameraUpdateFactory
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.stations.coordinates
import ui.base.ConnectionEffect
import ui.base.ErrorEffect
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

/**
 * Observes MapFragment side effects in a CREATED-scoped coroutine. Holds no state — read
 * fields fresh each pass.
 */
internal class MapFragmentEffectsObserver(private val fragment: MapFragment) {

    /**
     * Suspends until the view lifecycle is destroyed; repeatOnLifecycle cancels the collection
     * when the state drops below CREATED and starts a fresh one when CREATED is reached again.
     */
    suspend fun observeMapEffects() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.mapsViewModel.effectFlow.collect { effect ->
                when (effect) {
                    is MapsViewModel.MapEffect.ZoomOnUserLocation -> {
                        // googleMap stays null until the map is ready; an effect that arrives
                        // before then is dropped with only a debug log and is not retried.
                        fragment.googleMap?.apply {
                            // 24 dp converted to pixels is the padding kept around the bounds on
                            // every side; the animation runs for 750 ms with no completion
                            // callback.
                            val padding = ScreenMetrics.dpToPx(24)
                            animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    effect.latLngBounds,
                                    padding
                                ), 750, null
                            )
                        } ?: logcat(fragment.logTag(), LogLevel.DEBUG) { "Map not ready" }
                    }

                    is MapsViewModel.MapEffect.ZoomOnCountry -> {
                        // This four-argument overload takes bounds, width, height and padding in
                        // pixels, so edgePadding() supplies both width and height and 32 dp is the
                        // padding; the animation is shorter, at 250 ms.
                        fragment.googleMap?.apply {
                            animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    effect.latLngBounds,
                                    ScreenMetrics.edgePadding(),
                                    ScreenMetrics.edgePadding(),
                                    ScreenMetrics.dpToPx(32)
                                ), 250, null
                            )
                        } ?: logcat(fragment.logTag(), LogLevel.DEBUG) { "Map not ready" }
                    }

                    is MapsViewModel.MapEffect.ScrollToStation -> {
                        // A negative index, such as -1, skips both expanding the sheet and
                        // scrolling.
                        if (effect.stationIndex >= 0) {
                            fragment.bottomSheetBehavior.expand()
                            // The scroll is posted 100 ms later so the sheet has begun expanding
                            // first; stationsList is read again inside the runnable, so a list
                            // that is gone by then turns the scroll into a no-op.
                            fragment.stationsList?.postDelayed({
                                fragment.stationsList?.scrollToPosition(
                                    effect.stationIndex
                                )
                            }, 100L)
                        }
                    }

                    is MapsViewModel.MapEffect.ZoomOnStation -> {
                        // ZoomOnStation, MoveCameraOnStation and FocusOnStation all animate to the
                        // station's coordinates for 750 ms and differ only in the callback passed
                        // to the animation.
                        fragment.animateCameraTo(
                            latLng = effect.station.coordinates,
                            animationDuration = 750,
                            callback = ZoomAnimationListener(effect, fragment)
                        )
                    }

                    is MapsViewModel.MapEffect.MoveCameraOnStation -> {
                        fragment.animateCameraTo(
                            latLng = effect.station.coordinates,
                            animationDuration = 750,
                            callback = ZoomAnimationCallback(fragment, effect)
                        )
                    }

                    is MapsViewModel.MapEffect.FocusOnStation -> {
                        // The coordinates are read once so the camera target and the callback's
                        // target are the same value.
                        val coordinates = effect.station.coordinates
                        fragment.animateCameraTo(
                            latLng = coordinates,
                            animationDuration = 750,
                            callback = MarkerZoomAnimationCallback(
                                fragment = fragment,
                                target = coordinates,
                            )
                        )
                    }

                    is MapsViewModel.MapEffect.ShowStationInfoPage -> {
                        fragment.navigationViewModel.value.post(
                            MapInfoState.StationInfo(effect.station)
                        )
                    }

                    is MapsViewModel.MapEffect.DismissEffect -> {
                        // The analytics event is logged with no parameters before the legend
                        // dialog is shown on the parent fragment manager.
                        AnalyticsHelper.logEvent("actiune_afisare_legenda", null)
                        InfoDialogFragment().show(fragment.parentFragmentManager, "legend")
                    }

                    is ErrorEffect -> {
                        // Built only from fixed resources; nothing from the effect is used, so
                        // every ErrorEffect shows the same dialog under the tag "error_generic".
                        AlertFragment.DialogBuilderOptions().apply {
                            iconRes = R.drawable.error_outline_black_24dp
                            titleRes = R.string.error_dialog_title
                            messageRes = R.string.error_dialog_message
                            buttonRes = R.string.error_dialog_button
                        }.build().show(fragment.parentFragmentManager, "error_generic")
                    }

                    is ConnectionEffect -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                        // The restored-connection snackbar is dismissed first so that only the
                        // no-connection one stays on the binding's coordinator layout; show gets
                        // an empty callback.
                        ConnectionRestoredSnackbar.dismiss()
                        NoConnectionSnackbar.show(fragment.requireBinding().coordinator) {}
                    }
                }
            }
        }
    }
}
