/*
 * Refreshes the app widgets as a side effect of station updates. Each list from upstream triggers
 * an update of every placed AirQualityNowAppWidget instance, using the view model's preferences
 * and station repository, and only then is the same list passed downstream.
 */
package app.map

import android.app.Application
import android.content.ComponentName
import app.widget.updateAppWidget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.AirQualityNowAppWidget
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

class WidgetStationsFlow(
    private val upstream: Flow<List<Station>>,
    private val viewModel: MapsViewModel,
) : Flow<List<Station>> {
    override suspend fun collect(collector: FlowCollector<List<Station>>) {
        upstream.collect(WidgetUpdateCollector(collector, viewModel))
    }

    private class WidgetUpdateCollector(
        private val collector: FlowCollector<List<Station>>,
        private val viewModel: MapsViewModel
    ) : FlowCollector<List<Station>> {
        override suspend fun emit(value: List<Station>) {
            val context: Application = viewModel.getApplication<Application>()
            val appWidgetManager = viewModel.appWidgetManager
            val watchedStationsStorage = viewModel.preferences
            val stationsRepository = viewModel.stationRepository

            // Ids are looked up on every emission, so widgets added or removed in between are
            // covered; with none placed the loop does nothing.
            appWidgetManager.getAppWidgetIds(
                ComponentName(context, AirQualityNowAppWidget::class.java)
            ).forEach { appWidgetId ->
                updateAppWidget(
                    context,
                    appWidgetManager,
                    appWidgetId,
                    watchedStationsStorage,
                    stationsRepository
                )
            }

            collector.emit(value)
        }
    }

}
