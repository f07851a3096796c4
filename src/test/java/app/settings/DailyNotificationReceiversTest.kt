/*
 * Checks the daily notification's receivers with Robolectric, against a REST server that runs for
 * the whole class. Its address is set before the app builds its client. Each test starts from
 * cleared preferences, then either fires the scheduler's pending intent or sends a boot broadcast.
 * It then polls the main looper with awaitMain until the shadows of the notification and alarm
 * managers show the result. Settings writes are finished after each test.
 */
package app.settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.edit
import app.network.ApiClient
import app.util.Preferences
import app.util.PreferencesStore
import app.util.TimeOfDay
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.ixtetec.ixtetec.ui.bottomsheet.awaitMain
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenActivity
import stubs.server.RestServer

/** The daily alarm's broadcast and the boot broadcast, delivered to the manifest's receivers. */
@RunWith(RobolectricTestRunner::class)
class DailyNotificationReceiversTest {
    /**
     * Runs after every test, before the next instance's init clears the store.
     */
    @After
    fun finishWrites() = finishSettingsWrites()

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(app)
    private val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Shadow of the same manager that fireAlarm cancels through, so it lists what the app posts.
     */
    private val notifications = shadowOf(notificationManager)
    /**
     * Shadow that records every alarm set; only the boot test reads it.
     */
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    init {
        // JUnit builds a new instance for each test, so every test starts with no stored station,
        // time or enabled flag.
        runBlocking { PreferencesStore.getDataStore(app).edit { it.clear() } }
    }

    companion object {
        private lateinit var rest: RestServer

        /** The app builds its REST client as it starts, so the server is named before that. */
        @BeforeClass @JvmStatic
        fun startServer() {
            rest = RestServer().start()
            ApiClient.baseUrlOverride = rest.baseUrl
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // Reset before closing so that later classes in the same process do not reach a closed
            // server.
            ApiClient.baseUrlOverride = null
            rest.close()
        }
    }

    /** Fires the daily alarm as AlarmManager would and waits for its notification. */
    private fun fireAlarm(): android.app.Notification {
        // Cleared first so that single() below sees only this firing's notification, not one
        // posted earlier in the same test.
        notificationManager.cancelAll()
        // Sends the scheduler's own PendingIntent, so the broadcast reaches the receiver with the
        // same intent the real alarm carries.
        DailyNotificationScheduler.getPendingIntent(app).send()
        awaitMain { notifications.allNotifications.isNotEmpty() }
        // single() fails if the alarm posted more than one notification.
        return notifications.allNotifications.single()
    }

    private fun text(notification: android.app.Notification) =
        notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString()

    /**
     * The intent saved inside the content PendingIntent, which is what a tap would start.
     */
    private fun tapIntent(notification: android.app.Notification) = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun theAlarmNotifiesTheNearestStationWithItsLevelAndTheTapOpensTheAppAtIt() {
        // no station chosen and no location known: the nearest station to the default centre
        val notification = fireAlarm()
        assertEquals("calitate_aer", notification.channelId)
        // station 1 reads level 3 in the server data (stubs/server/data)
        assertEquals("Air quality at B-1 Bucuresti Nord is moderate (index 3).", text(notification))
        val tap = tapIntent(notification)
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        // The -1 default makes a missing extra fail distinctly from station 1.
        assertEquals(1, tap.getIntExtra("notificationStationId", -1))
    }

    @Test
    fun theStoredStationIsNotifiedAndEachTapOpensTheStationOfItsOwnNotification() {
        runBlocking { preferences.setNotificationStationId(2) }
        assertEquals(2, tapIntent(fireAlarm()).getIntExtra("notificationStationId", -1))
        // A second firing with another station shows that each notification carries its own
        // station, not the first one's.
        runBlocking { preferences.setNotificationStationId(3) }
        val notification = fireAlarm()
        assertTrue(text(notification), text(notification).startsWith("Air quality at IS-1 Iasi Copou is "))
        assertEquals(3, tapIntent(notification).getIntExtra("notificationStationId", -1))
    }

    @Test
    fun bootSetsTheAlarmAgainOnlyWhenTheNotificationIsEnabled() {
        runBlocking { preferences.setNotificationTime(TimeOfDay(7, 0)) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // awaitMain { true } only drains the looper. The pause gives work off the main thread time
        // to end, and the second drain runs what it posted. An empty list then means no alarm was
        // set, not that it was not set yet.
        awaitMain { true }
        Thread.sleep(500)
        awaitMain { true }
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // The 7:00 time is still stored, so now only the enabled flag differs from the first boot.
        runBlocking { preferences.setNotificationEnabled(true) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        awaitMain { alarms.scheduledAlarms.size == 1 }
        // The alarm repeats once a day, not just once.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.scheduledAlarms.single().intervalMs)
    }
}
