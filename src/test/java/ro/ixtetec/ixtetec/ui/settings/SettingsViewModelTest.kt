package ro.ixtetec.ixtetec.ui.settings

import android.app.AlarmManager
import android.content.Context
import app.settings.DailyNotificationScheduler
import app.util.AnalyticsHelper
import app.util.Preferences
import app.util.PreferencesStore
import app.util.TimeOfDay
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = run {
        AnalyticsHelper.analytics = FirebaseAnalytics.getInstance(context)
        Preferences(context)
    }
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun stored() = runBlocking { PreferencesStore.getDataStore(context).data.first() }

    @Test
    fun enablingTheNotificationWithATimeStoresItAndSchedulesTheDailyAlarmAndDisablingCancelsIt() {
        val scheduler = DailyNotificationScheduler(context).apply { preferences = this@SettingsViewModelTest.preferences }
        val viewModel = SettingsViewModel(context, preferences, scheduler)
        // the view model first applies the stored setting (off)
        awaitMain { stored().contains(Preferences.notificationTimeKey) }

        viewModel.setEvent(SettingsViewModel.SettingsEvent.NotificationTimeSelected(TimeOfDay(8, 30)))
        awaitMain { alarms.scheduledAlarms.isNotEmpty() }

        assertEquals(TimeOfDay(8, 30), runBlocking { preferences.notificationTime.first() })
        assertEquals(true, runBlocking { preferences.notificationEnabled.first() })
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        val now = LocalDateTime.now()
        var next = now.truncatedTo(ChronoUnit.DAYS).withHour(8).withMinute(30)
        if (now.isAfter(next)) next = next.plusDays(1)
        assertEquals(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)

        viewModel.setEvent(SettingsViewModel.SettingsEvent.ToggleNotification(false))
        awaitMain { alarms.scheduledAlarms.isEmpty() && runBlocking { preferences.notificationTime.first() } == null }
        assertFalse(runBlocking { preferences.notificationEnabled.first() })
        assertNull(alarms.nextScheduledAlarm)
    }
}
