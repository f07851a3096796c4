package app.map

import android.os.Looper
import app.airquality.LoginState
import app.airquality.PermissionState
import app.network.ApiClient
import app.util.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import stubs.server.RestServer
import java.time.Duration

/** The map tab as the running app shows it: MapsActivity with the stub server's stations. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapTabTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = runBlocking {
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
            ApiClient.baseUrlOverride = null
            rest.close()
        }
    }

    @Test
    fun markersShowTheStationsInView() {
        val fragment = openMapTab()
        waitFor { fragment.markers.size == 4 }
        assertEquals(
            listOf("• B-1 Bucuresti Nord"),
            fragment.markers.map { it.title }.filter { it!!.contains("B-1") },
        )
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
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }
}
