package app.settings

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import app.airquality.NightMode
import app.util.Preferences
import app.util.PreferencesStore
import app.util.TimeOfDay
import com.afollestad.materialdialogs.MaterialDialog
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.bottomsheet.awaitMain
import ro.ixtetec.ixtetec.ui.map.MapsActivity

/** The settings tab of the main screen, driven as the user does. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(app)

    private fun openSettings(): SettingsFragment {
        runBlocking { PreferencesStore.getDataStore(app).edit { it.clear() } }
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.settings
        shadowOf(Looper.getMainLooper()).idle()
        return activity.settingsFragment
    }

    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun latestMaterialDialog(): MaterialDialog? = ShadowDialog.getLatestDialog() as? MaterialDialog

    @Test
    fun choosingDarkStoresItAppliesNightModeAndShowsItAsTheSubtitle() {
        val fragment = openSettings()
        val row = fragment.binding!!.selectSource
        row.expandIconView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = latestMaterialDialog()!!
        val list = find(dialog.window!!.decorView, RecyclerView::class.java)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // the modes are listed in NightMode order: Dark first
        list.findViewHolderForAdapterPosition(NightMode.ON.ordinal)!!.itemView.performClick()

        awaitMain { row.subtitleView.text == app.getString(R.string.dark_mode_on) }
        assertEquals(NightMode.ON, runBlocking { preferences.darkModeState.first() })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun enablingTheNotificationAtAnEarlierTimeOfDayStoresItAndSetsTheDailyAlarm() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val fragment = openSettings()
        val row = fragment.binding!!.letsGo
        row.switchView.performClick()
        // the permission dialog, answered with a grant
        awaitMain { fragment.parentFragmentManager.findFragmentByTag("notification_toggle") != null }
        val permission = fragment.parentFragmentManager.findFragmentByTag("notification_toggle") as ActionDialogFragment
        shadowOf(Looper.getMainLooper()).idle()
        permission.view!!.findViewById<View>(R.id.button_primary)!!.performClick()
        // then the time picker: a time one hour before now is accepted
        awaitMain { latestMaterialDialog()?.let { find(it.window!!.decorView, TimePicker::class.java) } != null }
        val dialog = latestMaterialDialog()!!
        val earlier = LocalDateTime.now().minusHours(1)
        find(dialog.window!!.decorView, TimePicker::class.java)!!.apply {
            hour = earlier.hour
            minute = earlier.minute
        }
        dialog.window!!.decorView.findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive)!!.performClick()

        val time = TimeOfDay(earlier.hour, earlier.minute)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        awaitMain { alarms.scheduledAlarms.singleOrNull() != null && row.subtitleView.text == app.getString(R.string.at_time, time.toString()) }
        assertEquals(time, runBlocking { preferences.notificationTime.first() })
        assertEquals(true, runBlocking { preferences.notificationEnabled.first() })
        assertEquals(true, row.switchView.isChecked)
        val alarm = alarms.scheduledAlarms.single()
        // the next such time is tomorrow, as it has passed today
        val next = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).withHour(earlier.hour).withMinute(earlier.minute)
            .let { if (LocalDateTime.now().isAfter(it)) it.plusDays(1) else it }
        assertEquals(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
    }
}
