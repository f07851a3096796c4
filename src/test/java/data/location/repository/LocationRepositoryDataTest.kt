/*
 * Runs the location repository against Robolectric's location manager, with an enabled GPS
 * provider holding one fix, and an in-memory Room database. Before any permission is granted, the
 * repository emits the default center at zoom 5.75. After fine location is granted, it emits the
 * fix itself. The fix must also reach lastKnownLocation, which the test waits for.
 */
package data.location.repository

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.room.Room
import app.map.LocationWithZoom
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.data.location.db.LocationDatabase
import ro.ixtetec.ixtetec.ui.map.LocationViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationRepositoryDataTest {

    @Test
    fun theDevicePositionIsShownAndStoredOnlyWithPermission() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 46.77; longitude = 23.59; time = 1 })
        val database = Room.inMemoryDatabaseBuilder(context, LocationDatabase::class.java).build()
        val repository = LocationRepositoryImpl(context, database.locationDao(), Dispatchers.IO)

        assertEquals(LocationWithZoom(LocationViewModel.defaultCenter, 5.75f), repository.getLocation().first())

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Collecting on another dispatcher keeps the runBlocking thread free to wait on the stored
        // flow. Every emission must equal the fix, so a default-center emission fails the
        // collector and with it the test.
        val shown = launch(Dispatchers.Default) {
            repository.getLocation().collect { assertEquals(LocationWithZoom(LatLng(46.77, 23.59), 5.75f), it) }
        }
        val stored = withTimeout(5_000) { repository.lastKnownLocation.first { it.latitude == 46.77 } }
        // The collector must be cancelled, because runBlocking waits for its children and would
        // never return while the collection runs.
        shown.cancel()

        assertEquals(23.59, stored.longitude, 0.0)
        database.close()
    }
}
