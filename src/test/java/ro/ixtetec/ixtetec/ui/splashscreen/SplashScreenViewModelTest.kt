/*
 * Checks that the splash screen's view model emits a single value on showAuth, due between 2900
 * and 3000 ms of main-looper time after it is built, and that the value is true only for a user
 * whose stored login state is NOT_LOGGED_IN. Each case stores its state through the same
 * PreferencesRepository the view model is given, then builds a fresh view model. A collector is
 * launched in that view model's own scope, and every emission is recorded. Robolectric's
 * main-looper clock is then advanced by hand, so the delay is stepped through without real
 * waiting.
 */
package ro.ixtetec.ixtetec.ui.splashscreen

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.airquality.LoginState
import app.network.ApiClient
import app.stations.StationApi
import app.util.Preferences
import ro.ixtetec.ixtetec.data.profile.UserProfileApi
import ro.ixtetec.ixtetec.data.profile.UserProfileRemoteDataSource
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.StationsApiService
import ro.ixtetec.ixtetec.data.stations.db.AppDatabase
import ro.ixtetec.ixtetec.ui.bottomsheet.awaitMain
import stationrepository.StationRepositoryImpl
import store.PreferencesRepository
import stubs.server.RestServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashScreenViewModelTest {

    private val server = RestServer().start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * ApiClient.baseUrlOverride is set on the type, not on an instance, just before the client is
     * built, so that client targets the local server; tearDown puts it back to null so later tests
     * don't inherit it.
     */
    private val retrofit = run {
        ApiClient.baseUrlOverride = server.baseUrl
        ApiClient.retrofit(context)
    }
    /**
     * An in-memory database, so each test instance starts with no cached stations and leaves no
     * file behind.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val stations = StationRepositoryImpl(database, StationsApiService(retrofit.create(StationApi::class.java)), Dispatchers.IO)
    private val profiles = PreferencesRepository(Preferences(context), UserProfileRemoteDataSource(retrofit.create(UserProfileApi::class.java)))

    @After
    fun tearDown() {
        finishSettingsWrites()
        ApiClient.baseUrlOverride = null
        database.close()
        server.close()
    }

    @Test
    fun signInIsShownOnlyToAUserNeitherSignedInNorSkippingIt() {
        // Each pair is a stored login state and whether sign-in must be shown; of the three, only
        // NOT_LOGGED_IN expects true.
        for ((state, showSignIn) in listOf(LoginState.NOT_LOGGED_IN to true, LoginState.AUTHENTICATION_SKIPPED to false, LoginState.LOGGED_IN to false)) {
            // setLoginState has returned before the view model below is built, so the state it
            // reads is the one just stored.
            runBlocking { profiles.setLoginState(state) }
            // A new view model for every case, so its start delay counts again from this point of
            // the looper clock.
            val viewModel = SplashScreenViewModel(context, stations, profiles)
            val shown = mutableListOf<Boolean>()
            viewModel.viewModelScope.launch { viewModel.showAuth.collect { shown += it } }

            // nothing before the start delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
            assertEquals(emptyList<Boolean>(), shown)
            // These last 100 ms bring the clock to 3000 ms; awaitMain is then given the condition
            // that the collector has recorded something.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            awaitMain { shown.isNotEmpty() }
            // state.name labels a failure with the case that broke; comparing with a one-element
            // list also rejects a second emission.
            assertEquals(state.name, listOf(showSignIn), shown)
        }
    }
}
