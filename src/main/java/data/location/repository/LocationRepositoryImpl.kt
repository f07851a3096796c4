/*
 * Supplies the map's starting position and the stored last-known position. getLocation checks for
 * coarse or fine location permission, then asks the fused location client for its last fix. It
 * saves the chosen center through the DAO on the injected dispatcher and emits it once with zoom
 * 5.75; any path without a fix emits the default center. lastKnownLocation wraps the DAO's
 * nullable stream so collectors always get a Location.
 */
package data.location.repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import domain.LocationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import app.location.LocationDao
import logcat.LogPriority
import logcat.logcat
import app.map.LocationWithZoom
import ro.ixtetec.ixtetec.data.dto.location.Location
import ro.ixtetec.ixtetec.data.dto.location.LAST_KNOWN_LOCATION_ID
import ro.ixtetec.ixtetec.ui.map.LocationViewModel

class LocationRepositoryImpl(
    private val context: Context,
    private val locations: LocationDao,
    private val dispatcher: CoroutineDispatcher
) : LocationRepository {

    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Values come from Task callbacks outside the flow's coroutine, so sending uses non-suspending
     * trySend.
     */
    override fun getLocation(): Flow<LocationWithZoom> = channelFlow {
        val hasLocationPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    // center is captured and reassigned by the success listener before it emits, so later sends
    // see the fix.
    var center = LocationViewModel.defaultCenter
        if (hasLocationPermission) {
            try {
                fusedLocationClient.lastLocation.addOnSuccessListener { lastLocation ->
                    // Remember the position that is shown so it is available offline later
                    if (lastLocation != null) {
                        center = LatLng(lastLocation.latitude, lastLocation.longitude)
                        launch(dispatcher) { locations.insertLocation(Location.fromLatLng(center)) }
                    } else {
                        // With no fix, the default center is still written, so the stored row then
                        // holds the default center.
                        launch(dispatcher) { locations.insertLocation(Location.fromLatLng(center)) }
                    }
                    trySend(LocationWithZoom(center, 5.75f))
                }
                    // A failed lookup (location services unavailable) gives the default center too.
                    .addOnFailureListener { trySend(LocationWithZoom(center, 5.75f)) }
            } catch (e: SecurityException) {
                // Permission can be checked as granted yet lastLocation still throw; the default
                // center is emitted instead.
                logcat(LogPriority.ERROR) { e.toString() }
                trySend(LocationWithZoom(center, 5.75f))
            }
        } else {
            logcat(LogPriority.INFO) { "Location permission not granted" }
            trySend(LocationWithZoom(center, 5.75f))
        }
        // Keeps the channel open until the collector cancels; without it the block would end
        // before the listener sends.
        awaitClose()
    }

    // Falls back to the default map center when no location is stored
    override val lastKnownLocation: Flow<Location>
        get() = LocationFlow(locations.get(LAST_KNOWN_LOCATION_ID))

    private class LocationFlow(
        private val upstream: Flow<Location?>
    ) : Flow<Location> {
        // Every collect starts a fresh collection of the DAO stream, wrapped so each nullable
        // value passes through the emitter.
        override suspend fun collect(collector: FlowCollector<Location>) {
            upstream.collect(LocationEmitter(collector))
        }

        private class LocationEmitter(
            private val downstream: FlowCollector<Location>
        ) : FlowCollector<Location?> {
            /**
             * Each upstream value maps to exactly one downstream emit, so no value is dropped or
             * added.
             */
            override suspend fun emit(value: Location?) {
                downstream.emit(
                    value ?: Location.fromLatLng(LocationViewModel.defaultCenter)
                )
            }
        }
    }
}
