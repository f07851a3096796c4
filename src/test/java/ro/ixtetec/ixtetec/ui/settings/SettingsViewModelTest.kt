/*
 * Checks that SettingsViewModel saves the daily notification time and flag in Preferences, and
 * that DailyNotificationScheduler sets and cancels a matching repeating alarm. The alarm is read
 * back through Robolectric's shadow AlarmManager. nextAt works out the exact trigger time the
 * alarm must carry, so the test compares milliseconds.
 */
package ro.ixtetec.ixtetec.ui.settings

import android.app.AlarmManager
import android.content.Context
import app.settings.DailyNotificationScheduler
import app.util.AnalyticsHelper
import app.util.Preferences
import app.util.PreferencesStore
import androidx.datastore.preferences.core.edit
import app.util.TimeOfDay
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.ui.bottomsheet.awaitMain

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsViewModelTest {
    @After
    fun finishWrites() = finishSettingsWrites()


    private val context = RuntimeEnvironment.getApplication()
    /**
     * AnalyticsHelper.analytics is set inside the initialiser, so it is in place before
     * Preferences is built.
     */
    private val preferences = run {
        AnalyticsHelper.analytics = FirebaseAnalytics.getInstance(context)
        Preferences(context)
    }
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** When the job should first fire for a time of day: today, or tomorrow once it has passed. */
    private fun nextAt(hour: Int, minute: Int): Long {
        // Truncated to the minute, so the computed trigger has zero seconds like the alarm's.
        val now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
        var next = now.withHour(hour).withMinute(minute)
        // Example: at 09:15, 08:30 has passed, so the result is 08:30 tomorrow; at 07:00 it is
        // 08:30 today. At exactly 08:30 isAfter is false, so today is kept.
        if (now.isAfter(next)) next = next.plusDays(1)
        // The result is converted in the system default zone.
        return next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    @Test
    fun enablingTheNotificationWithATimeStoresItAndSchedulesTheDailyAlarmAndDisablingCancelsIt() {
        // a device where the notification was never set
        val store = PreferencesStore.getDataStore(context)
        runBlocking { store.edit { it.clear() } }
        // The scheduler shares the Preferences instance the view model uses.
        val scheduler = DailyNotificationScheduler(context).apply { preferences = this@SettingsViewModelTest.preferences }
        val viewModel = SettingsViewModel(context, preferences, scheduler)
        // the view model first applies the stored setting: off, no time
        awaitMain { runBlocking { store.data.first().contains(Preferences.notificationTimeKey) } }

        // Picking a time both saves it and turns the notification on, as the checks below expect.
        viewModel.setEvent(SettingsViewModel.SettingsEvent.NotificationTimeSelected(TimeOfDay(8, 30)))
        // Waits for a single alarm whose trigger is the next 08:30.
        awaitMain { alarms.scheduledAlarms.singleOrNull()?.triggerAtMs == nextAt(8, 30) }

        assertEquals(TimeOfDay(8, 30), runBlocking { preferences.notificationTime.first() })
        assertEquals(true, runBlocking { preferences.notificationEnabled.first() })
        val alarm = alarms.scheduledAlarms.single()
        // RTC counts in wall-clock time and does not wake the device; INTERVAL_DAY makes the alarm
        // repeat daily.
        assertEquals(AlarmManager.RTC, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)

        viewModel.setEvent(SettingsViewModel.SettingsEvent.ToggleNotification(false))
        // Turning the notification off removes the alarm and also clears the saved time, not only
        // the flag.
        awaitMain { alarms.scheduledAlarms.isEmpty() && runBlocking { preferences.notificationTime.first() } == null }
        assertFalse(runBlocking { preferences.notificationEnabled.first() })
    }
}
