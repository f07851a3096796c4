/*
 * Keeps a daily repeating alarm matched to the saved notification time. start launches invoke in
 * the scheduler's scope. invoke collects the time preference, dropping nulls and consecutive
 * duplicates, and passes each value to AlarmScheduler. AlarmScheduler computes the next trigger
 * and registers a broadcast to DailyNotificationBroadcastReceiver.
 */
package app.settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import app.util.TimeOfDay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import ro.ixtetec.ixtetec.ui.settings.DailyNotificationBroadcastReceiver
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

class DailyNotificationSetupJob(private val manager: DailyNotificationScheduler) {

    suspend fun invoke(scope: CoroutineScope) {
        val preferences = manager.preferences
        val updateTimeFlow = preferences.notificationTime.distinctUntilChanged()

        // Reschedules the alarm on every emitted notification time
        updateTimeFlow.filterNotNull().collect(AlarmScheduler(scope, manager))
    }

    /** Runs this job in the scheduler's scope. */
    fun start() = manager.scope.launch { invoke(this) }

    /**
     * Sets a repeating alarm starting at the next occurrence of the chosen time of day,
     * today or, if that time has passed, tomorrow.
     *
     * @see [ZoneOffset.UTC]
     */
    private class AlarmScheduler(
        private val scope: CoroutineScope,
        private val manager: DailyNotificationScheduler
    ) : FlowCollector<TimeOfDay> {

        override suspend fun emit(updateTime: TimeOfDay) {
            val notificationTime = LocalTime.of(
                updateTime.hour, updateTime.minute
            ).truncatedTo(ChronoUnit.MINUTES)

            var currentTime = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)

            // An equal time counts as not passed. At 08:00 with 08:00 chosen, the alarm is set for
            // today. At 08:01 it is set for tomorrow.
            val isAfterNextDay = currentTime.toLocalTime().isAfter(notificationTime)
            if (isAfterNextDay) currentTime = currentTime.plusDays(1)

            val scheduledTime = currentTime.withHour(notificationTime.hour)
                .withMinute(notificationTime.minute)

            // Reads scheduledTime in the system zone and turns it into epoch milliseconds. The
            // round trip through UTC keeps the same instant.
            val triggerAt = scheduledTime
                .atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC)
                .toLocalDateTime()
                // Convert to UTC
                .atZone(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()

            // After the first trigger the alarm repeats every day.
            val intervalTime = AlarmManager.INTERVAL_DAY
            scope.logcat(LogPriority.DEBUG) {
                "DailyNotificationManager alarm setup -> $triggerAt ($scheduledTime)"
            }

            // The fixed request code 2222 and FLAG_UPDATE_CURRENT reuse one PendingIntent. Each
            // new time therefore replaces the earlier alarm instead of adding a second one. RTC
            // does not wake a sleeping device.
            manager.alarmManager.setRepeating(
                AlarmManager.RTC, triggerAt, intervalTime,
                PendingIntent.getBroadcast(
                    manager.context, 2222,
                    Intent(
                        manager.context,
                        DailyNotificationBroadcastReceiver::
                        class.java
                    ).setAction("ro.ixtetec.ixtetec.SHOW_INFO"),
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

        }

    }

}
