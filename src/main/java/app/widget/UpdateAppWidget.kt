/*
 * Refreshes one placed widget. It picks the small or big layout from the width the launcher
 * reports and makes a tap open the splash screen. It then starts a background collection that
 * follows the stored notification station and redraws the widget on each station value. The
 * collection outlives the call, and widgetUpdates keeps one job per widget id; each new call
 * cancels the previous job after starting its own.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.content.res.ResourcesCompat
import app.airquality.AirQualityLevel
import domain.StationsRepository
import app.util.PendingIntentFlags
import app.util.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenActivity
import java.util.concurrent.ConcurrentHashMap

/** The running update of each placed widget, by widget id. */
private val widgetUpdates = ConcurrentHashMap<Int, Job>()

/**
 * Returns as soon as the collection is launched; the widget gets no new content until the station
 * flow first emits a non-null station.
 */
fun updateAppWidget(
    context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int,
    preferences: Preferences, stationsRepository: StationsRepository
) {
    // The launcher's size options for this widget id; the minimum width is in dp.
    val appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId)
    // A missing width option reads as 0 and gives the small layout.
    val minWidth = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)

    var columns = 2
    // Finds the first column count where columns * 70 - 30 reaches minWidth, then steps back one.
    // Example: minWidth 250 stops at 4, giving 3 (small); 251 gives 4 (big). minWidth 0 gives 1.
    while (columns * 70 - 30 < minWidth) {
        ++columns
    }
    --columns

    // Fixed for the whole collection below, so a resize only takes effect through a new call.
    val bigWidget = columns > 3

    val views = if (bigWidget) {
        RemoteViews(context.packageName, R.layout.app_widget_aq_now_big)
    } else {
        RemoteViews(context.packageName, R.layout.app_widget_aq_now)
    }

    val pendingIntent: PendingIntent = Intent(context, SplashScreenActivity::class.java).let {
        // The widget id as request code keeps each widget instance's PendingIntent distinct.
        PendingIntent.getActivity(context, appWidgetId, it, PendingIntentFlags.flags)
    }

    // Only the view with id loader opens the splash screen on tap; no other view gets a click
    // intent here.
    views.setOnClickPendingIntent(R.id.loader, pendingIntent)

    // The update runs after this function returns, until the widget's next update cancels it.
    GlobalScope.launch(Dispatchers.IO) {
        // Null ids are dropped, so nothing is looked up until a station is chosen.
        val stationIds = preferences.notificationStationId.filterNotNull()

        // The lookup flows never complete, so a newly chosen station id replaces the previous lookup.
        stationIds.flatMapLatest {
            // An error from either flow is logged by the catch below and completes the flow, so
            // the widget keeps its last content until the next call.
            stationsRepository.getStation(it)
        }.catch { e ->
            logcat(LogPriority.ERROR) { e.asLog() }
        }.collect { station ->
            if (station != null) {
                // Reached only for a non-null station; a null one pushes nothing and the widget
                // keeps what it showed. The level comes from the station's general index.
                val level = AirQualityLevel.fromIndex(station.generalIndex)
                val levelDesc = context.getString(level.labelResId)
                // Each text goes through a format string that takes the station name, the level
                // text or the level description.
                views.setTextViewText(R.id.aq_n_loc, context.getString(R.string.aq_n_loc, station.name))
                views.setTextViewText(R.id.aq_n_level, context.getString(R.string.n_aq_n_level, level.levelText()))
                views.setTextViewText(R.id.aq_n_level_desc, context.getString(R.string.aq_n_level_desc, levelDesc))

                when {
                     // A negative aqiIndex gets the unknown-AQI color instead of the level color.
                     level.aqiIndex >= 0 -> views.setTextColor(R.id.aq_n_loc, level.getColor())
                    else -> views.setTextColor(R.id.aq_n_loc, ResourcesCompat.getColor(context.resources,
                            R.color.unknown_aqi_text_color, null))
                }

                // The icon is set for every level, unlike the colour, which has its own fallback.
                views.setImageViewResource(R.id.aq_n_icon, level.iconResId)

                // These views exist only in the big layout.
                if (bigWidget) {
                    when {
                        // The same colour rule as the location text above.
                        level.aqiIndex >= 0 -> views.setTextColor(R.id.aq_n_status_label, level.getColor())
                        else -> views.setTextColor(R.id.aq_n_status_label, ResourcesCompat.getColor(context.resources,
                                R.color.unknown_aqi_text_color, null))
                    }
                    // A level without a detail or title resource shows the unknown status text
                    // instead.
                    level.detailResId?.let {
                        views.setTextViewText(R.id.aq_n_status_text, context.getString(it))
                    } ?: views.setTextViewText(R.id.aq_n_status_text, context.getString(R.string.aq_unknown_status_text))

                    level.titleResId?.let {
                        views.setTextViewText(R.id.aq_n_level_title, context.getString(it))
                    } ?: views.setTextViewText(R.id.aq_n_level_title, context.getString(R.string.aq_unknown_status_text))

                }

                // The same RemoteViews object is pushed again on every emission.
                appWidgetManager.updateAppWidget(appWidgetId, views)

            }
        }
    }
        .let { widgetUpdates.put(appWidgetId, it)?.cancel() }
}
