package ro.ixtetec.ixtetec.ui.map

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.map.MapInfoState
import app.map.NavigationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Shared by the activity and its fragments: where to navigate, and what the map's info pane shows.
 * Both flows replay their last value, so a screen that starts collecting late still gets it; a
 * collector that must not see an old value resets the replay cache first.
 */
class NavigationViewModel(context: Context) : AndroidViewModel(context as Application) {

    val navigationEvents = MutableSharedFlow<NavigationEvent>(replay = 1)
    val navigationFlow: SharedFlow<NavigationEvent> = navigationEvents.asSharedFlow()

    val mapInfoEvents = MutableSharedFlow<MapInfoState>(replay = 1)
    val mapInfoState: SharedFlow<MapInfoState> = mapInfoEvents.asSharedFlow()

    fun navigate(event: NavigationEvent) {
        viewModelScope.launch { navigationEvents.emit(event) }
    }

    fun post(state: MapInfoState) {
        viewModelScope.launch { mapInfoEvents.emit(state) }
    }
}
