/*
 * Home-screen widget provider whose preferences and stations repository are injected by Hilt
 * before each broadcast is handled. onUpdate renders every requested widget id through
 * updateAppWidget. When one widget's options change, it broadcasts an update for all of this
 * provider's ids, which comes back through onUpdate. Enabling and disabling do nothing.
 */
package ro.ixtetec.ixtetec

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import domain.StationsRepository
import app.util.Preferences
import app.widget.GeneratedAppWidgetProvider
import app.widget.updateAppWidget
import javax.inject.Inject

@AndroidEntryPoint
class AirQualityNowAppWidget: GeneratedAppWidgetProvider() {
    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var stationsRepository: StationsRepository

    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }

    /**
     * Any size or option change refreshes every instance, not only appWidgetId.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        val newIntent = Intent(context.applicationContext, AirQualityNowAppWidget::class.java)
        newIntent.action =
            AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // Looks up the ids of all placed instances of this provider, so the rebroadcast covers
        // them all.
        val allWidgetIds =
            appWidgetManager.getAppWidgetIds(ComponentName(context, AirQualityNowAppWidget::class.java))
        newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds)
        context.sendBroadcast(newIntent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Depends on the injected fields, which are filled before this callback runs.
            updateAppWidget(
                context,
                appWidgetManager,
                appWidgetId,
                preferences,
                stationsRepository
            )
        }
    }
}
