/*
 * Turns UI events into device location updates for the map. Location events start a coroutine that
 * collects the repository's location flow on the IO dispatcher and re-emits each value through
 * locationFlow. Refresh, and a permission check that fails, end in an IdleEffect instead. The
 * companion holds fixed map coordinates.
 */
package ro.ixtetec.ixtetec.ui.map

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import ui.base.BaseEffect
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.map.LocationWithZoom
import domain.LocationRepository
import app.util.Preferences
import ui.base.UiEvent as BaseUiEvent

@Suppress("unused")
class LocationViewModel(
    context: Context, private val repository: LocationRepository,
    val preferences: Preferences
) : BaseViewModel(context) {

    /**
     * Has no replay or buffer, so a value emitted while nobody collects is dropped, and emit waits
     * until every active collector has received it.
     */
    val locationChannel = MutableSharedFlow<LocationWithZoom>()
    val locationFlow = locationChannel.asSharedFlow()

    sealed class UiEvent : BaseUiEvent {

        object RefreshEvent : UiEvent()

        object RequestLocationEvent : UiEvent()

        object CheckPermissionEvent : UiEvent()
    }

    sealed class UiEffect : BaseEffect {

        object IdleEffect : UiEffect()
    }

    companion object {

        val defaultCenter = LatLng(45.58, 25.01)

        val westCenter = LatLng(46.1278075, 20.2902192)

        val eastCenter = LatLng(45.1537145, 29.6309852)
    }

    /**
     * The three event types are matched one by one, and any other event is ignored.
     */
    override fun handleEvent(event: BaseUiEvent) {
        when (event) {
            UiEvent.RefreshEvent -> setEffect { UiEffect.IdleEffect }
            is UiEvent.CheckPermissionEvent -> {
                val application = getApplication<Application>()
                // Either coarse or fine location permission is enough to start collecting.
                if (ContextCompat.checkSelfPermission(
                        application,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        application,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Collection runs until the flow completes or viewModelScope is cancelled, and
                    // each CheckPermissionEvent starts another collector.
                    viewModelScope.launch {
                        repository.getLocation()
                            .flowOn(Dispatchers.IO)
                            .collect { publishLocation(it) }
                    }
                } else {
                    setEffect { UiEffect.IdleEffect }
                }
            }
            is UiEvent.RequestLocationEvent -> {
                // Unlike CheckPermissionEvent, this path does not check permissions before it asks
                // the repository.
                viewModelScope.launch {
                    repository.getLocation()
                        .flowOn(Dispatchers.IO)
                        .flowOn(Dispatchers.IO)
                        .collect { publishLocation(it) }
                }
            }
        }
    }

    /**
     * Emitting in its own coroutine means a slow location collector suspends only this emit, not
     * the repository collection that feeds it.
     */
    private fun publishLocation(it: LocationWithZoom) {
        viewModelScope.launch {
            locationChannel.emit(it)
        }
    }
}
