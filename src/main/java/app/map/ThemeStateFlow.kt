/*
 * Turns each night-mode emission into a light or dark theme, decided by ThemeUtils from the
 * application and the view model's preferences rather than from the emitted value itself.
 */
package app.map

import app.airquality.NightMode
import app.airquality.Theme
import app.util.ThemeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

class ThemeStateFlow(
    private val upstream: Flow<NightMode>,
    private val viewModel: MapsViewModel,
) : Flow<Theme> {
    override suspend fun collect(collector: FlowCollector<Theme>) {
        upstream.collect { mode ->
            val theme = if (ThemeUtils.isDarkMode(viewModel.getApplication(), viewModel.preferences)) {
                Theme.DARK
            } else {
                Theme.LIGHT
            }
            collector.emit(theme)
        }
    }
}
