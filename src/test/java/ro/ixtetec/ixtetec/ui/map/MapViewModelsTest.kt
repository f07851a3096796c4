/*
 * Tests the map tab's view models directly, without an activity: navigation replay, the onboarding
 * steps, and favouriting a station while signed out, while signed in, and with a request the
 * server rejects. The view models use the real Preferences over the app's DataStore, and where a
 * network is needed, a Retrofit client from ApiClient aimed at a RestServer whose requests list
 * records each call. Flows are read with collect, which appends on the main thread. waitUntil
 * advances the main looper in real time until a condition holds. FakeStations holds stations in a
 * MutableStateFlow so saved favourite flags can be read back.
 */
package ro.ixtetec.ixtetec.ui.map

import android.os.Looper
import java.time.Duration
import androidx.datastore.preferences.core.edit
import app.airquality.LoginState
import app.airquality.OnboardingStep
import app.airquality.PermissionState
import app.map.LocationPermissionStatusCollector
import app.map.MapInfoState
import app.map.NavigationEvent
import app.network.ApiClient
import app.network.ApiResponse
import app.util.AnalyticsHelper
import app.util.Preferences
import app.util.PreferencesStore
import com.google.firebase.analytics.FirebaseAnalytics
import domain.StationsRepository
import ro.ixtetec.ixtetec.data.profile.UserProfileApi
import ro.ixtetec.ixtetec.data.profile.UserProfileRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.stations.StationInfo
import store.PreferencesRepository
import stubs.server.RestServer
import ui.base.BaseEffect

/**
 * A plain Application replaces the app's own, so each view model is built by hand with the parts
 * the test chooses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapViewModelsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(context)
    /**
     * A new server for each test instance; tearDown closes it.
     */
    private val server = RestServer().start()

    @Before
    fun setUp() = runBlocking<Unit> {
        // the store outlives a test: start each one from empty settings, as on a fresh install
        PreferencesStore.getDataStore(context).edit { it.clear() }
        // AnalyticsHelper.analytics is a shared field, set here before any view model is built.
        AnalyticsHelper.analytics = FirebaseAnalytics.getInstance(context)
        // Every Retrofit client that ApiClient builds in this test then aims at the local server.
        ApiClient.baseUrlOverride = server.baseUrl
    }

    @After
    fun tearDown() {
        finishSettingsWrites()
        ApiClient.baseUrlOverride = null
        server.close()
    }

    @Test
    fun navigationEventsReplayToALateCollector() = runBlocking {
        val viewModel = NavigationViewModel(context)
        viewModel.navigate(NavigationEvent.AboutNavigation)
        viewModel.navigate(NavigationEvent.SettingsNavigation)
        // Two navigations and then one info-state post, all before anyone collects.
        viewModel.post(MapInfoState.Hidden)

        // the activity starts collecting only after the fragment has asked to navigate
        withTimeout(2000) {
            // first() receives SettingsNavigation, not AboutNavigation, so only the latest
            // navigation is replayed. withTimeout turns a missing replay into a failure after 2000
            // ms instead of a hang.
            assertEquals(NavigationEvent.SettingsNavigation, viewModel.navigationFlow.first())
            assertEquals(MapInfoState.Hidden, viewModel.mapInfoState.first())
        }
    }

    @Test
    fun onboardingStepsAdvanceFromPrivacyToLocationToCompleted() {
        val viewModel = OnboardingViewModel(context, preferences)
        // Collecting starts right after construction, and waitUntil lets the step emitted at start
        // arrive.
        val steps = collect(viewModel.dialogEventsFlow)
        waitUntil { steps.isNotEmpty() }
        assertEquals(listOf(OnboardingStep.SHOW_PRIVACY_AGREEMENT_DIALOG), steps)

        // the privacy dialog's accept button
        viewModel.finishOnboarding()
        // Accepting privacy yields exactly one further step.
        waitUntil { steps.size == 2 }
        assertEquals(OnboardingStep.SHOW_LOCATION_PERMISSION_DIALOG, steps[1])

        // the user declines the location permission
        runBlocking { LocationPermissionStatusCollector(LocationViewModel(context, NoLocation, preferences), PermissionState.DENIED) }
        // The denied permission is reported through LocationPermissionStatusCollector. Onboarding
        // still ends with COMPLETED, so a refusal does not hold it at the location step.
        waitUntil { steps.size == 3 }
        assertEquals(OnboardingStep.COMPLETED, steps[2])
    }

    @Test
    fun favouriteToggleWhenSignedOutAsksForConsent() {
        // Station 1 starts as a favourite and station 2 does not. No login state is saved, because
        // setUp cleared the store.
        val viewModel = favouritesViewModel(FakeStations(listOf(station(1, true), station(2, false))))
        val effects = collect(viewModel.effectFlow)

        viewModel.setEvent(StationsFavoritesViewModel.StationsUiEvent.OnAddStationToFavoritesClick(station(2, false)))

        waitUntil { effects.isNotEmpty() }
        assertEquals(listOf<BaseEffect>(StationsFavoritesViewModel.StationsUiEffect.StationsUiEffectNone), effects)
        // The empty request log shows that no call reached the server while signed out.
        assertEquals(emptyList<String>(), server.requests)
    }

    @Test
    fun favouriteToggleWhenSignedInMovesTheFavouriteAndTheNotificationStation() {
        // Being signed in is only the saved login state. The token comes from the interceptor in
        // favouritesViewModel.
        runBlocking { preferences.setUserLogInStatus(LoginState.LOGGED_IN) }
        val stations = FakeStations(listOf(station(1, true), station(2, false)))
        val viewModel = favouritesViewModel(stations)
        val states = collect(viewModel.uiEffectsFlow)

        viewModel.setEvent(StationsFavoritesViewModel.StationsUiEvent.OnAddStationToFavoritesClick(station(2, false)))

        // A state that is no longer loading means the request has finished.
        waitUntil { states.any { !it.isLoading } }
        assertEquals(listOf("POST /profile/favorites"), server.requests)
        // Station 1 loses the favourite and station 2 gains it, read from the copies FakeStations
        // saved through updateStation.
        assertEquals(listOf(false, true), stations.cached.value.map { it.isFavorite })
        assertEquals(StationsFavoritesViewModel.AddStationToFavoriteUiState(true), states.first())
        assertEquals(2, states.last().station?.stationId)
        // The notification station follows the new favourite. It is polled because the setting may
        // be saved after the effect arrives.
        waitUntil { runBlocking { preferences.notificationStationId.first() } == 2 }
    }

    @Test
    fun favouriteToggleWithAnExpiredSessionTellsTheUser() {
        runBlocking { preferences.setUserLogInStatus(LoginState.LOGGED_IN) }
        val stations = FakeStations(listOf(station(1, true), station(2, false)))
        // the server no longer accepts the user: no token reaches it
        val viewModel = favouritesViewModel(stations, token = false)
        val effects = collect(viewModel.effectFlow)

        viewModel.setEvent(StationsFavoritesViewModel.StationsUiEvent.OnAddStationToFavoritesClick(station(2, false)))

        waitUntil { effects.isNotEmpty() }
        assertEquals(listOf<BaseEffect>(StationsFavoritesViewModel.StationsUiEffect.AddStationToFavoriteEffect), effects)
        // After the rejection the cached flags stay as they were: station 1 is a favourite,
        // station 2 is not.
        assertEquals(listOf(true, false), stations.cached.value.map { it.isFavorite })
    }

    /**
     * Wires the view model with the real PreferencesRepository over the user-profile API, and uses
     * the given FakeStations as the station store. With token false the client gets no
     * interceptor, so no Authorization header is sent.
     */
    private fun favouritesViewModel(stations: FakeStations, token: Boolean = true): StationsFavoritesViewModel {
        // the signed-in user's token, as the sign-in would give it
        val signedIn = Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer user-1").build()) }
        val api = (if (token) ApiClient.retrofit(context, signedIn) else ApiClient.retrofit(context)).create(UserProfileApi::class.java)
        return StationsFavoritesViewModel(context, PreferencesRepository(preferences, UserProfileRemoteDataSource(api)), stations, preferences)
    }

    /**
     * Both flows are empty, so the LocationViewModel built with it never has a position.
     */
    private object NoLocation : domain.LocationRepository {
        override fun getLocation() = emptyFlow<app.map.LocationWithZoom>()
        override val lastKnownLocation = emptyFlow<ro.ixtetec.ixtetec.data.dto.location.Location>()
    }
}

/**
 * Stations differ only by id and by a latitude that grows 0.01 per id: id 1 sits at 44.41 and id 4
 * at 44.44, all at longitude 26.1.
 */
internal fun station(id: Int, favourite: Boolean) =
    Station(id, "B-$id", 44.4 + id / 100.0, 26.1, 2, null, favourite)

/** Collects on the main thread, as a screen does, from now on. */
internal fun <T> collect(flow: Flow<T>): MutableList<T> {
    val values = mutableListOf<T>()
    // Dispatchers.Main.immediate starts the collector at once on the calling thread when that is
    // the main thread, so values already replayed are recorded before this returns.
    CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect { values.add(it) } }
    return values
}

internal fun waitUntil(condition: () -> Boolean) {
    // Gives up after 5000 ms of wall-clock time, and check() then throws with "timed out".
    val deadline = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // the main looper's clock moves on with real time, so delays on the main thread pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // The sleep lets work on other threads, such as FakeStations' IO dispatcher, run between
        // looper steps.
        Thread.sleep(10)
    }
}

/** The local station cache; keeps copies, so only saved changes show. */
internal class FakeStations(stations: List<Station>, val loaded: ApiResponse<List<Station>>? = null) : StationsRepository {
    /**
     * Copies are stored, so changes to Station objects held elsewhere do not alter the cache; only
     * updateStation replaces entries.
     */
    val cached = MutableStateFlow(stations.map { it.copy() })

    override fun getStation(id: Int): Flow<Station?> = cached.map { list -> list.firstOrNull { it.stationId == id } }
    /**
     * Readers get copies too, so editing a station they received changes nothing until it is
     * passed to updateStation.
     */
    override fun getCachedStations(): Flow<List<Station>> = cached.map { list -> list.map { it.copy() } }
    override fun getStationInfo(stationId: Int, pollutantId: String?): Flow<ApiResponse<StationInfo?>> = emptyFlow()
    /**
     * Answers at once with the cache, unlike getAllStations, which waits 250 ms and uses loaded
     * when it is given.
     */
    override fun getFreshStations(): Flow<ApiResponse<List<Station>>> = flowOf(ApiResponse.success(cached.value))
    // answers later, from another thread, as the repository does after asking the server
    override fun getAllStations(): Flow<ApiResponse<List<Station>>> =
        flow { delay(250); emit(loaded ?: ApiResponse.success(cached.value)) }.flowOn(Dispatchers.IO)
    /**
     * The entry with a matching id is replaced by a copy; an id that is not cached changes
     * nothing.
     */
    override suspend fun updateStation(station: Station) {
        cached.value = cached.value.map { if (it.stationId == station.stationId) station.copy() else it }
    }
}

