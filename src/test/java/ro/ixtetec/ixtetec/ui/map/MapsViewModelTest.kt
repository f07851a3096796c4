/*
 * Checks MapsViewModel's station list: its order once a user location arrives, and the effect sent
 * when loading fails. It reuses the station, collect, waitUntil and FakeStations helpers.
 * FakeStations' getAllStations answers after a delay on the IO dispatcher, so results are polled
 * with waitUntil rather than read at once.
 */
package ro.ixtetec.ixtetec.ui.map

import android.appwidget.AppWidgetManager
import app.network.ApiResponse
import app.network.Status
import app.util.Preferences
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.After
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.R
import ui.base.ConnectionEffect
import ui.base.ErrorEffect
import ui.base.BaseEffect

/**
 * A plain Application replaces the app's own, and the view model gets Robolectric's
 * AppWidgetManager for the context.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapsViewModelTest {
    @After
    fun finishWrites() = finishSettingsWrites()


    private val context = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(context)

    @Test
    fun stationsAreSortedFavouritesFirstThenByDistanceFromTheUser() {
        // Stations 2 and 4 are favourites.
        val stations = FakeStations(listOf(station(1, false), station(2, true), station(3, false), station(4, true)))
        val viewModel = MapsViewModel(context, stations, preferences, AppWidgetManager.getInstance(context))
        val effects = collect(viewModel.effectFlow)

        // the map screen hands on a location fix; station 4 is the nearest, then 3, 2, 1
        viewModel.setEvent(MapsViewModel.MapEvent.OnUserLocationAcquired(LatLng(44.45, 26.1), 12f, 200))

        waitUntil { viewModel.mapState.value.stationsList.isNotEmpty() }
        // Favourites come first, then the others, each group nearest first. At latitude 44.45,
        // station 4 is 0.01 away and station 2 is 0.03, while station 3 is 0.02 and station 1 is
        // 0.04, giving 4, 2, 3, 1.
        assertEquals(listOf(4, 2, 3, 1), viewModel.mapState.value.stationsList.map { it.stationId })
        waitUntil { effects.isNotEmpty() }
        // Exactly one effect is sent, the zoom on the user's position.
        assert(effects.single() is MapsViewModel.MapEffect.ZoomOnUserLocation)
    }

    @Test
    fun stationsThatFailToLoadGiveTheErrorEffectOrTheConnectionEffect() {
        // The two failures differ only in message and exception type, and each must map to its own
        // effect below.
        val failing = FakeStations(emptyList(), ApiResponse(Status.ERROR, null, "[500] Server Error", IllegalStateException()))
        val offline = FakeStations(emptyList(), ApiResponse(Status.ERROR, null, "Network connectivity error", IOException()))
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val failed = MapsViewModel(context, failing, preferences, appWidgetManager)
        val failedEffects = collect(failed.effectFlow)
        val disconnected = MapsViewModel(context, offline, preferences, appWidgetManager)
        val disconnectedEffects = collect(disconnected.effectFlow)

        // No event is sent: both view models load on construction, so their effects arrive by
        // themselves.
        waitUntil { failedEffects.isNotEmpty() && disconnectedEffects.isNotEmpty() }
        assertEquals(listOf<BaseEffect>(ErrorEffect(R.drawable.ic_error, R.string.error_dialog_title, R.string.error_dialog_message)), failedEffects)
        assertEquals(listOf<BaseEffect>(ConnectionEffect), disconnectedEffects)
        // Loading ends even when it fails.
        assertEquals(false, failed.uiState.value.isLoading)
    }
}
