/*
 * Checks that the notification time round-trips through the settings store. Setting 7:05 writes
 * the zero-padded text "07:05", which reads back as the same TimeOfDay. Resetting writes a marker
 * string that the flow reads back as null.
 */
package app.util

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesDataTest {

    @Test
    fun theNotificationTimeIsStoredAsHoursAndMinutesThenReset() = runBlocking {
        val preferences = Preferences(RuntimeEnvironment.getApplication())
        // The raw store is read directly, so the assertions check the stored text and not only
        // what Preferences decodes from it.
        val stored = PreferencesStore.getDataStore(preferences.context).data

        preferences.setNotificationTime(TimeOfDay(7, 5))

        assertEquals("07:05", stored.first()[Preferences.notificationTimeKey])
        assertEquals(TimeOfDay(7, 5), preferences.notificationTime.first())

        preferences.resetNotificationTime()

        assertEquals("0-1:0-1", stored.first()[Preferences.notificationTimeKey])
        assertNull(preferences.notificationTime.first())
    }
}
