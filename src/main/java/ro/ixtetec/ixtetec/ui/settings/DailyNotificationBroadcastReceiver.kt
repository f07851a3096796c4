/*
 * Posts the daily air quality notification when the alarm broadcast arrives and notifications are
 * allowed. A background coroutine picks a station id (the saved one, else the closest station) and
 * loads that station's info. On success, it maps the latest value code to an air quality level,
 * which supplies the text and icon. notifyAirQuality makes sure the channel exists on API 26+ and
 * posts a notification that, when tapped, opens the splash screen with that station id.
 */
package ro.ixtetec.ixtetec.ui.settings

import app.airquality.AirQualityLevel
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import app.network.Status
import app.settings.ClosestStationFlatMap
import app.settings.DailyReceiverBase
import app.settings.StationIdFlow
import domain.LocationRepository
import domain.StationsRepository
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenActivity
import app.util.Preferences

@AndroidEntryPoint
class DailyNotificationBroadcastReceiver : DailyReceiverBase() {

    @Inject
    lateinit var stationsRepository: StationsRepository
    @Inject
    lateinit var locationRepository: LocationRepository
    @Inject
    lateinit var preferences: Preferences

    @Inject @ApplicationContext
    lateinit var context: Context

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Resolved from the injected application context on first use; requireNotNull throws
     * IllegalArgumentException if the service lookup returns null.
     */
    val notificationManager: NotificationManager by lazy {
        requireNotNull(context.getSystemService())
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        if (intent.action != "ro.ixtetec.ixtetec.SHOW_INFO") {
            return
        }

        // When the user has blocked this app's notifications, the whole station lookup is skipped,
        // since its result could not be shown.
        if (!notificationManager.areNotificationsEnabled()) {
            return
        }

        scope.launch {
            // take(1) uses only the current preference value, so the chain completes once the
            // station info flow does instead of following later preference changes.
            preferences.notificationStationId.take(1).flatMapLatest { notificationStationId ->
                // first get station Id (defined in settings or closest one to location)
                if (notificationStationId != null) {
                    // if user has already set a station id for notifications (from settings)
                    flow { emit(notificationStationId) }
                } else {
                    // else if user hasn't manually set a station id for notifications, get closest to current location
                    StationIdFlow(stationsRepository.getAllStations().take(1).transformLatest { ClosestStationFlatMap(this@DailyNotificationBroadcastReceiver)(this, it) })
                }
            }.flatMapLatest {
                // then get data for the station id defined above
                stationsRepository.getStationInfo(it, null)
            }.collect { response ->
                when (response.status) {
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        val station = response.data

                        // Every success emission that carries a station posts a notification; a
                        // repeat replaces the earlier one because notifyAirQuality always uses id
                        // 0.
                        if (station != null) {
                            val lastValue = station.values?.lastOrNull()
                            // Example: a station whose values list is null or empty, or whose last
                            // value has a null code, yields -1 here, and that is what fromIndex
                            // receives.
                            val lastValueCode = lastValue?.code ?: -1
                            // The context used for the strings below is the onReceive parameter,
                            // which shadows the injected context field.
                            val indexLegend = AirQualityLevel.fromIndex(lastValueCode)

                            // create the notification
                            notificationManager.notifyAirQuality(
                                    description = context.getString(R.string.notification_description, station.name,
                                            context.getString(indexLegend.labelResId).lowercase(), indexLegend.levelText()),
                                    largeIconResId = indexLegend.iconResId,
                                    stationId = station.stationId,
                                    applicationContext = context
                            )
                        }
                    }
                    Status.ERROR -> {
                        // Logs the repository message when there is one, else a fixed fallback; no
                        // notification is shown for this emission.
                        logcat(LogPriority.ERROR) { response.message ?: "Couldn't retrieve data for daily notification" }
                    }
                }
            }
        }
    }
}

fun NotificationManager.notifyAirQuality(
        description: String,
        largeIconResId: Int,
        stationId: Int,
        applicationContext: Context
) {
    // Channels exist only from API 26; calling createNotificationChannel again with the same id
    // keeps the channel and only updates its name and description.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channelName = applicationContext.getString(R.string.channel_name)
        val channelDescription = applicationContext.getString(R.string.channel_description)
        val channel = NotificationChannel("calitate_aer", channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = channelDescription
        (ContextCompat.getSystemService(applicationContext, NotificationManager::class.java) as NotificationManager)
                .createNotificationChannel(channel)
    }

    // opening the notification starts the app on the notified station
    val intent = Intent(applicationContext, SplashScreenActivity::class.java)
    // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
    // removes the app's existing task so the splash screen starts fresh.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    intent.putExtra("notificationStationId", stationId)
    // Request code 0 with the same target reuses one PendingIntent, whose extras are updated to
    // this station. API 31+ requires an explicit mutability flag.
    val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)

    val bitmap = BitmapFactory.decodeResource(applicationContext.resources, largeIconResId)
    val style = NotificationCompat.BigTextStyle()
    // The later setChannelId call replaces the channel id taken from resources here. The vibration
    // pattern waits 0 ms, vibrates 10 ms, pauses 10 ms, then vibrates 10 ms. Priority only matters
    // below API 26, where there are no channels.
    val builder = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText(description)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(0L, 10L, 10L, 10L))
            .setStyle(style)
            .setLargeIcon(bitmap)
            .setChannelId("calitate_aer")
            .setPriority(NotificationCompat.PRIORITY_HIGH)

    // With the fixed id 0, each daily notification replaces the one still shown instead of
    // stacking.
    notify(0, builder.build())
}
