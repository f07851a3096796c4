/*
 * Drives the real MapsActivity under Robolectric against a local REST server with four stations.
 * The tests cover markers, the sheet's nearest-first list, the carousel, search, the first-start
 * dialogs, the sign-in prompt, back handling, the legend and recovery after a failed load. One
 * server serves the whole class and each test opens its own activity. Asynchronous results are
 * awaited with waitFor, which advances the main looper in small steps.
 */
package app.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.airquality.AirQualityLevel
import app.injection.ConfirmationDialogFragment
import app.injection.ConsentDialogFragment
import app.injection.PrivacyPolicyFragment
import app.ui.stations.StationDetailFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import ro.ixtetec.ixtetec.domain.model.stations.formattedDistance
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.first
import app.airquality.LoginState
import app.airquality.PermissionState
import app.network.ApiClient
import app.util.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.After
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.auth.AuthActivity
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import stubs.server.RestServer
import java.time.Duration

/** The map tab as the running app shows it: MapsActivity with the stub server's stations. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapTabTest {
    /**
     * Runs after every test so pending settings writes are finished before the next test starts.
     */
    @After
    fun finishWrites() = finishSettingsWrites()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = runBlocking {
        // Each test starts signed out by choice, past onboarding and with location refused, so the
        // first-start dialogs stay away unless a test changes these first.
        val preferences = Preferences(app)
        preferences.setUserLogInStatus(LoginState.AUTHENTICATION_SKIPPED)
        preferences.setOnboardingCompleted(true)
        preferences.setLocationPermissionStatus(PermissionState.DENIED)
    }

    companion object {
        private lateinit var rest: RestServer

        /** Runs before the application is built: its object graph reads the server's address once. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            rest = RestServer().start()
            ApiClient.baseUrlOverride = rest.baseUrl
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Cleared after the last test so other classes do not keep the address of a closed
            // server.
            ApiClient.baseUrlOverride = null
            rest.close()
        }
    }

    @Test
    fun markersShowTheStationsInView() {
        val fragment = openMapTab()
        // All four stations must be placed before a marker is looked up. single() fails on zero or
        // several matches, so the title must stay exactly as the map builds it, bullet included.
        waitFor { fragment.markers.size == 4 }
        val bucuresti = fragment.markers.single { it.title == "• B-1 Bucuresti Nord" }

        // a tap on its icon posts the station's info pane
        tap(fragment, bucuresti)
        // The tap counts once the navigation model's replay cache holds a state; that state must
        // be a StationInfo, or the cast fails the test.
        val navigation = MapFragment.navigationModel(fragment)
        waitFor { navigation.mapInfoState.replayCache.isNotEmpty() }
        assertEquals(1, (navigation.mapInfoState.replayCache.single() as MapInfoState.StationInfo).station.stationId)
    }

    @Test
    fun notificationStationOpensItsInfoPane() {
        // The extra opens the pane for station 3 with no tap, so the test only waits for the state
        // to appear.
        val intent = Intent(app, MapsActivity::class.java).putExtra("notificationStationId", 3)
        val fragment = Robolectric.buildActivity(MapsActivity::class.java, intent).setup().get().mapsFragment
        val navigation = MapFragment.navigationModel(fragment)
        waitFor { navigation.mapInfoState.replayCache.isNotEmpty() }
        assertEquals(3, (navigation.mapInfoState.replayCache.single() as MapInfoState.StationInfo).station.stationId)
    }

    /** A tap on the marker's icon, as the map view gets it. */
    private fun tap(fragment: MapFragment, marker: Marker) {
        val map = fragment.childFragmentManager.findFragmentById(R.id.map)!!.requireView()
        // The marker's position is turned into screen pixels through the map's current projection;
        // subtracting 4 px aims just above the anchor point, inside the icon rather than at its
        // edge.
        val point = fragment.googleMap!!.projection.toScreenLocation(marker.position)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, point.x.toFloat(), point.y - 4f, 0))
        }
    }

    /** A fix in Cluj, with the location permission granted. */
    private fun fixInCluj() {
        // The app needs both the runtime permission and an enabled GPS provider with a last known
        // location before it can read the position; the Cluj coordinates drive the distance and
        // ordering checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 46.77
            longitude = 23.59
        })
    }

    @Test
    fun sheetListsTheStationsNearestFirst() {
        fixInCluj()
        val fragment = openMapTab()
        waitFor { fragment.nearbyStationAdapter.stations.size == 4 }
        // Cluj, Timisoara, Iasi, Bucuresti; the sheet shows them and the my-location layer is on
        assertEquals(listOf(2, 4, 3, 1), fragment.nearbyStationAdapter.stations.map { it.stationId })
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.bottomSheetBehavior.state)
        // The my-location layer may be switched on after the list appears, so it is awaited rather
        // than asserted.
        waitFor { fragment.googleMap!!.isMyLocationEnabled }
    }

    @Test
    fun sheetOfAMarkerShowsTheDistanceTheListShows() {
        fixInCluj()
        val fragment = openMapTab()
        waitFor { fragment.nearbyStationAdapter.stations.size == 4 && fragment.markers.any { it.title!!.contains("Cluj") } }
        tap(fragment, fragment.markers.single { it.title!!.contains("Cluj") })
        // Null until the station detail fragment sits in the R.id.lyt_station_info container and
        // is bound; the wait also needs non-empty text, because the view can exist before its
        // distance is set.
        val distance = { (fragment.childFragmentManager.findFragmentById(R.id.lyt_station_info) as StationDetailFragment?)
            ?.viewBinding?.textviewStationDistance?.text?.toString() }
        waitFor { !distance().isNullOrEmpty() }
        val listed = fragment.nearbyStationAdapter.stations.single { it.stationId == 2 }
        // The pane and the list must format the same distance through the same string, so any
        // difference in rounding or units between the two fails here.
        assertEquals(app.getString(R.string.station_distance, listed.formattedDistance), distance())
    }

    @Test
    fun carouselComingToRestOnACardSelectsItsMarker() {
        val fragment = openMapTab()
        // smoothScrollToPosition needs the carousel laid out, so the test waits until the first
        // card has a view holder.
        waitFor { fragment.markers.size == 4 && fragment.binding.carousel.findViewHolderForAdapterPosition(0) != null }
        fragment.binding.carousel.smoothScrollToPosition(2)
        val station = fragment.mapsViewModel.mapState.value.stationsList[2]
        val marker = fragment.markers.single { it.position == LatLng(station.latitude, station.longitude) }
        // Coming to rest on the card must both open its marker's info window and centre the camera
        // on that marker.
        waitFor { marker.isInfoWindowShown }
        assertEquals(marker.position, fragment.googleMap!!.cameraPosition.target)
    }

    @Test
    fun searchListsAStationAndPickingItSelectsItsMarker() {
        val fragment = openMapTab()
        waitFor { fragment.markers.size == 4 }
        val search = fragment.binding.filterBinding.searchField
        // Focus comes first, as when a user types; the last assertion checks that picking a result
        // takes the focus away.
        search.requestFocus()
        search.setText("cluj")
        val results = fragment.binding.filterBinding.list as RecyclerView
        waitFor { fragment.stationsSearchAdapter.itemCount == 1 && results.findViewHolderForAdapterPosition(0) != null }
        assertEquals("CJ-1 Cluj Centru", fragment.stationsSearchAdapter.stations.single().name)

        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val cluj = fragment.markers.single { it.title!!.contains("Cluj") }
        waitFor { cluj.isInfoWindowShown }
        assertEquals(cluj.position, fragment.googleMap!!.cameraPosition.target)
        assertEquals(false, search.hasFocus())
    }

    @Test
    fun deniedLocationIsStored() = runBlocking {
        val preferences = Preferences(app)
        // Overrides the DENIED value from setUp and waits until it reads back, so the tab starts
        // with the location question still open.
        preferences.setLocationPermissionStatus(PermissionState.NOT_GRANTED)
        waitFor { runBlocking { preferences.locationPermission.first() } == PermissionState.NOT_GRANTED }
        // the onboarding's location step asks with the app's dialog first
        val fragment = openMapTab()
        val dialog = waitForDialog<ConfirmationDialogFragment>(fragment, "location_privacy")
        // The secondary button declines, and the refusal must be stored as DENIED.
        dialog.binding.binding!!.buttonSecondary!!.performClick()
        waitFor { runBlocking { preferences.locationPermission.first() } == PermissionState.DENIED }
    }

    @Test
    fun firstStartShowsThePrivacyDialogThenAsksForTheLocation() = runBlocking {
        val preferences = Preferences(app)
        // Both first-start values are reset and read back before the activity starts, so it sees
        // onboarding as still pending.
        preferences.setOnboardingCompleted(false)
        preferences.setLocationPermissionStatus(PermissionState.NOT_GRANTED)
        waitFor { runBlocking { !preferences.onboardingCompleted.first() } }
        val fragment = openMapTab()
        val privacy = waitForDialog<PrivacyPolicyFragment>(fragment, "privacy")
        // Accepting the privacy dialog completes onboarding; only after that is the location
        // dialog awaited.
        privacy.binding.binding!!.button.performClick()
        waitFor { runBlocking { preferences.onboardingCompleted.first() } }
        waitForDialog<ConfirmationDialogFragment>(fragment, "location_privacy")
        assertEquals(true, fragment.backPressedCallback.isEnabled)
    }

    @Test
    fun cardTapZoomsOnItsStationThenOpensItsInfoPane() {
        val fragment = openMapTab()
        waitFor { fragment.markers.size == 4 && fragment.stationsList!!.findViewHolderForAdapterPosition(1) != null }
        // The station is read from the adapter before the click, so the expected state is built
        // from the same object the card shows.
        val station = fragment.nearbyStationAdapter.stations[1]
        fragment.stationsList!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val navigation = MapFragment.navigationModel(fragment)
        waitFor { navigation.mapInfoState.replayCache.isNotEmpty() }
        assertEquals(MapInfoState.StationInfo(station), navigation.mapInfoState.replayCache.single())
        assertEquals(LatLng(station.latitude, station.longitude), fragment.googleMap!!.cameraPosition.target)
        assert(fragment.markers.single { it.position == LatLng(station.latitude, station.longitude) }.isInfoWindowShown)
    }

    @Test
    fun starOfASignedOutUserAsksToSignIn() {
        val fragment = openMapTab()
        waitFor { fragment.stationsList!!.findViewHolderForAdapterPosition(0) != null }
        val star = fragment.stationsList!!.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.image_station_first)!!
        star.performClick()
        // the star pulses, taking no clicks until it is back
        assertEquals(false, star.isEnabled)
        // setUp leaves the user signed out, so the star asks for consent instead of saving a
        // favourite.
        val consent = waitForDialog<ConsentDialogFragment>(fragment, "user_not_authenticated")
        // back leaves it open
        consent.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, consent.isAdded)
        // its sign-in button opens the sign-in screen
        consent.requireView().findViewById<View>(R.id.button_close)!!.performClick()
        // Each read of nextStartedActivity removes one intent, and the sequence ends at null;
        // last() is the most recent start and throws if nothing was started.
        val started = generateSequence { shadowOf(fragment.requireActivity()).nextStartedActivity }
        assertEquals(AuthActivity::class.java.name, started.last().component!!.className)
    }

    @Test
    fun backCollapsesTheExpandedSheetThenLeaves() {
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        val fragment = activity.mapsFragment
        waitFor { fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        // the map's buttons sit just above the sheet
        assertEquals(fragment.binding.bottomSheet.y, fragment.binding.linear.y + fragment.binding.linear.height)
        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        waitFor { fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }

        // The first back goes to the expanded sheet and collapses it; the second finds nothing to
        // collapse and finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertEquals(false, activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun legendOpensWithTheLevels() {
        val fragment = openMapTab()
        fragment.binding.secondaryIcon.performClick()
        val legend = waitForDialog<InfoDialogFragment>(fragment, "legend")
        // waitForDialog only promises a resumed dialog, and the list's adapter may still be unset
        // then, so the adapter is awaited too.
        waitFor { legend.binding?.content?.adapter != null }
        // One row per AirQualityLevel value, so adding a level changes the expected count.
        assertEquals(AirQualityLevel.entries.size, legend.binding!!.content!!.adapter!!.itemCount)
        assertEquals(6, legend.binding!!.wrapper!!.adapter!!.itemCount)
    }

    /**
     * Looks the dialog up by tag in the map fragment's parent manager at every step and returns it
     * once it is resumed, when its views exist. The reified cast throws ClassCastException if the
     * tag belongs to another dialog type.
     */
    private inline fun <reified T : DialogFragment> waitForDialog(fragment: MapFragment, tag: String): T {
        var dialog: T? = null
        waitFor {
            dialog = fragment.parentFragmentManager.findFragmentByTag(tag) as T?
            dialog?.isResumed == true
        }
        return dialog!!
    }

    @Test
    fun withoutAConnectionTheTabOffersARetryThatBringsItBack() {
        val fragment = openOfflineThenRetry().mapsFragment
        // Markers and a collapsed sheet together show that the retry reloaded the stations and
        // undid the hiding done after the failure.
        waitFor { fragment.markers.size == 4 && fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        // Two more seconds of looper time pass the half-second delay from the failed load, so a
        // late hide or a second error would show up in the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(null, retryButton(fragment.requireActivity()))
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.bottomSheetBehavior.state)
        assertEquals(true, fragment.binding.filterBinding.searchField.isEnabled)
        assertEquals(4, fragment.markers.size)
    }

    @Test
    fun anotherTabKeepsItsTitleWhenTheMapRefreshes() {
        // the settings tab, opened while the map reloads
        val activity = openOfflineThenRetry()
        activity.binding.bottomNavigation.selectedItemId = R.id.settings
        waitFor { activity.mapsFragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        // One more second lets any title change posted by the map's refresh take effect before the
        // title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.item_menu_settings), activity.binding.toolbar.title)
    }

    /**
     * Searched across the whole window, so the retry button is found wherever it is attached; null
     * while none is shown.
     */
    private fun retryButton(activity: Activity): View? = activity.window.decorView.findViewById(R.id.button_retry)

    /** Opens the map tab with the server unreachable, then brings the server back and taps the snackbar's retry. */
    private fun openOfflineThenRetry(): MapsActivity {
        // A server that is started and then closed at once leaves an address where nothing
        // listens, so every request fails to connect.
        val offline = RestServer().start().apply { close() }
        ApiClient.baseUrlOverride = offline.baseUrl
        try {
            val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
            waitFor { retryButton(activity) != null }
            // the snackbar hides the sheet and turns search off after half a second
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ApiClient.baseUrlOverride = rest.baseUrl
            retryButton(activity)!!.performClick()
            return activity
        } finally {
            // Restored even if building the activity or the wait throws, so later tests never
            // reach the closed address.
            ApiClient.baseUrlOverride = rest.baseUrl
        }
    }

    private fun openMapTab(): MapFragment {
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        return activity.mapsFragment
    }

    /**
     * Runs the main thread's clock slowly (25 ms a step) and lets the server and the view models'
     * background work answer in real time between steps, until the condition holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        // 1000 steps allow at most 25 s on the looper clock and about 20 s of real sleeping before
        // the test fails.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }
}
