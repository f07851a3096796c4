/*
 * Keeps the settings view model's effectFlow collected while the maps activity is at least
 * CREATED, and hands each effect to MapsThemeFlowCollector.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ui.base.BaseEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.ui.map.MapsActivity

class MapsThemeObserver(val activity: MapsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            activity.settingsViewModel.value.effectFlow.collect(
                MapsThemeFlowCollector(activity)
            )
        }
    }

    /**
     * activity is a plain constructor parameter, not a property, so the collector keeps no
     * reference to the activity.
     */
    class MapsThemeFlowCollector(activity: MapsActivity) : FlowCollector<BaseEffect> {
        override suspend fun emit(value: BaseEffect) {
            // Emitted values are received but not acted on.
        }

    }

}
