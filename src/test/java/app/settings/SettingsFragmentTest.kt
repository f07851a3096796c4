/*
 * Drives the settings tab of MapsActivity with Robolectric, the way a user does. openSettings
 * clears preferences, builds the activity and waits for the map tab's bottom sheet to settle. It
 * then switches the bottom navigation to settings. Tests click rows and check what opens:
 * fragments over the tab, material dialogs, PDF and web pages from a class-wide REST server, or
 * intents for other apps. They also check what ends up in Preferences or AlarmManager. After each
 * test, writes are finished and the night-mode choice is undone, because AppCompatDelegate keeps
 * it for the whole process.
 */
package app.settings

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.content.Intent
import androidx.fragment.app.Fragment
import app.injection.AgreementsContent
import app.injection.PrivacyPolicyPageFragment
import app.injection.PrivacyPolicyFragment
import app.injection.TermsDialogFragment
import app.injection.TermsFragment
import app.injection.WebDialogFragment
import app.network.ApiClient
import java.io.File
import java.time.Duration
import stubs.server.RestServer
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import app.airquality.NightMode
import app.util.Preferences
import app.util.PreferencesStore
import app.util.TimeOfDay
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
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
    @After
    fun finishWrites() {
        finishSettingsWrites()
        // The theme chosen here would outlive the test in the process: back to the app's default.
        runBlocking { PreferencesStore.getDataStore(app).edit { it.remove(Preferences.darkModeStateKey) } }
        // The default night mode is static state in AppCompatDelegate. Without this reset, tests
        // after the dark-mode one would start in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(app)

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
            ApiClient.baseUrlOverride = null
            rest.close()
        }
    }

    private lateinit var activity: MapsActivity
    private lateinit var controller: ActivityController<MapsActivity>

    private fun openSettings(): SettingsFragment {
        // Cleared before the activity is built, so every test starts as a first run. That is also
        // why the privacy dialog of the first start shows.
        runBlocking { PreferencesStore.getDataStore(app).edit { it.clear() } }
        controller = Robolectric.buildActivity(MapsActivity::class.java).setup()
        activity = controller.get()
        // the map tab shows its stations before the user goes on to another tab
        awaitMain { activity.mapsFragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        activity.binding.bottomNavigation.selectedItemId = R.id.settings
        // Runs the tab switch's fragment transaction so the settings fragment is shown before it
        // is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.settingsFragment
    }

    /** The screen the settings tab opened over itself, once shown. */
    private inline fun <reified T : Fragment> awaitScreen(): T {
        // Waits for the screen to be visible, not merely added. single() fails if two fragments of
        // the type are kept.
        awaitMain { activity.supportFragmentManager.fragments.any { it is T && it.isVisible } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** Whether the toolbar's back button shows, once its fade has run. */
    private fun backButtonShown(): Boolean {
        // Moves the main looper's clock on a full second so the fade ends; isShown read earlier
        // could see the fade's starting state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity.binding.toolbar.backButton.isShown
    }

    /** Leaves a screen over the settings tab with the toolbar's back button: settings again, without it. */
    private fun tapBackToSettings(settings: SettingsFragment) {
        assertTrue(backButtonShown())
        // its "<" is drawn in the title's colour, not in the toolbar's own
        val toolbar = activity.binding.toolbar
        assertEquals(toolbar.titleView.currentTextColor, toolbar.backButton.currentTextColor)
        toolbar.backButton.performClick()
        // The settings fragment shows again once the screen over it is popped.
        awaitMain { settings.isVisible }
        assertFalse(backButtonShown())
    }

    @Test
    fun theTermsRowOpensThePdfViewWithTheDownloadedFile() {
        val fragment = openSettings()
        // The row's expand icon is what opens the screen, not the row itself.
        fragment.binding!!.termsItem.expandIconView.performClick()
        val terms = awaitScreen<TermsFragment>()
        // the download ends and the PDF view is given the file (Robolectric has no PdfRenderer to
        // draw its pages)
        val progress = terms.view!!.findViewById<View>(R.id.progress_loading)!!
        val document = File(app.getExternalFilesDir(null), "terms.pdf")
        // The wait needs both the file on disk and the spinner gone, so the download has ended and
        // the view has the file.
        awaitMain { document.exists() && !progress.isShown }
        assertEquals(app.getString(R.string.terms_title), activity.binding.toolbar.title)
        // The terms screen replaces the settings tab rather than covering it.
        assertFalse(fragment.isVisible)
        // the file is the server's document, kept under the app's files
        assertArrayEquals(File("stubs/server/data/dl/terms.pdf").readBytes(), document.readBytes())

        tapBackToSettings(fragment)
        // The toolbar title goes back to the settings title after returning.
        assertEquals(app.getString(R.string.item_menu_settings), activity.binding.toolbar.title)
    }

    @Test
    fun theFirstStartPrivacyDialogsTextsOpenTheTermsAndThePrivacyPageWhichClose() {
        // cleared settings: the first start's privacy dialog
        openSettings()
        // The fragment's binding wraps another binding, whose own binding holds the two texts
        // clicked below.
        val onboarding = awaitScreen<PrivacyPolicyFragment>().binding.binding!!
        onboarding.textBottom.performClick()
        val terms = awaitScreen<TermsDialogFragment>()
        val document = File(app.getExternalFilesDir(null), "terms.pdf")
        // Waits for the same download as the terms row, here in the dialog's own progress bar.
        awaitMain { document.exists() && !terms.binding!!.progressBar.isShown }
        // back leaves it open: only its button closes it
        terms.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(terms.isAdded)
        terms.binding!!.button.performClick()
        // Removal happens through a transaction, so the test polls instead of checking at once.
        awaitMain { !terms.isAdded }

        onboarding.textTop.performClick()
        val privacy = awaitScreen<WebDialogFragment>()
        // The dialog loads the privacy policy address from AgreementsContent, the same one the
        // settings row uses.
        assertEquals(AgreementsContent.PrivacyPolicy.url, shadowOf(privacy.binding!!.webView).lastLoadedUrl)
        privacy.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(privacy.isAdded)
        privacy.binding!!.button.performClick()
        awaitMain { !privacy.isAdded }
        // back on the privacy dialog
        assertTrue(onboarding.root.isShown)
    }

    @Test
    fun aboutShowsItsTextAndPrivacyItsPageAndTheWebsiteAndFeedbackRowsHandOnToOtherApps() {
        val fragment = openSettings()
        val rows = fragment.binding!!
        rows.aboutItem.expandIconView.performClick()
        val about = awaitScreen<AboutFragment>()
        // Every line of the asset gets a newline, the last one included, so the expected text ends
        // in one whether or not the file does.
        val text = app.assets.open("about_us.txt").bufferedReader().readLines().joinToString("") { it + "\n" }
        assertEquals(text, about.view!!.findViewById<TextView>(R.id.label)!!.text.toString())
        tapBackToSettings(fragment)

        rows.privacyItem.expandIconView.performClick()
        val privacy = awaitScreen<PrivacyPolicyPageFragment>()
        val page = privacy.view!!.findViewById<WebView>(R.id.web_view_page)!!
        assertEquals(AgreementsContent.PrivacyPolicy.url, shadowOf(page).lastLoadedUrl)
        tapBackToSettings(fragment)

        rows.websiteItem.expandIconView.performClick()
        // The website row hands a VIEW intent to another app instead of opening a screen of its
        // own.
        val site = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("http://www.website.example", site.dataString)
        rows.email.expandIconView.performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The feedback row sends a SENDTO intent with the address in EXTRA_EMAIL.
        assertEquals(listOf("feedback@app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // back leaves the settings tab for the map, and back on the map leaves the app
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits for the map tab to be selected and the settings fragment hidden, because the two
        // change in separate steps.
        awaitMain { activity.binding.bottomNavigation.selectedItemId == R.id.navigation_map && !fragment.isVisible }
        activity.onBackPressedDispatcher.onBackPressed()
        // A second back on the map tab is not consumed and finishes the activity.
        assertEquals(true, activity.isFinishing)
    }

    /**
     * Depth-first search of the view tree: returns the root itself if it matches, else the first
     * match among the children in order, else null.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * ShadowDialog keeps the last dialog shown; as? gives null when that is not a MaterialDialog,
     * so waits can poll it.
     */
    private fun latestMaterialDialog(): MaterialDialog? = ShadowDialog.getLatestDialog() as? MaterialDialog

    @Test
    fun choosingDarkStoresItAppliesNightModeAndShowsItAsTheSubtitle() {
        val fragment = openSettings()
        val row = fragment.binding!!.themeItem
        // a row without an icon of its own shows the default one
        assertNotNull(row.iconView.drawable)
        row.expandIconView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The theme row's choices open in a MaterialDialog, the latest dialog shown.
        val dialog = latestMaterialDialog()!!
        val list = find(dialog.window!!.decorView, RecyclerView::class.java)!!
        // The list is measured and laid out by hand so that its adapter binds rows.
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // the modes are listed in NightMode order: Dark first
        list.findViewHolderForAdapterPosition(NightMode.ON.ordinal)!!.itemView.performClick()

        awaitMain { row.subtitleView.text == app.getString(R.string.dark_mode_on) }
        // first() reads the current value of the stored flow.
        assertEquals(NightMode.ON, runBlocking { preferences.darkModeState.first() })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // the screen is recreated in the new mode and comes back on the settings tab
        awaitMain { controller.get() !== activity }
        val recreated = controller.get()
        assertTrue(recreated.settingsFragment.isVisible)
        assertEquals(app.getString(R.string.item_menu_settings), recreated.binding.toolbar.title)
        // binding is read with ?. because the recreated fragment's view may not exist yet when
        // polling starts.
        awaitMain { recreated.settingsFragment.binding?.themeItem?.subtitleView?.text == app.getString(R.string.dark_mode_on) }
    }

    @Test
    fun enablingTheNotificationAtAnEarlierTimeOfDayStoresItAndSetsTheDailyAlarm() {
        // Granted before the switch is touched, so the permission is already held when the app's
        // dialog is answered.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val fragment = openSettings()
        val row = fragment.binding!!.notificationItem
        row.switchView.performClick()
        // the permission dialog, answered with a grant
        awaitMain { fragment.parentFragmentManager.findFragmentByTag("notification_toggle") != null }
        val permission = fragment.parentFragmentManager.findFragmentByTag("notification_toggle") as ActionDialogFragment
        // Idle so the dialog's view exists before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        permission.view!!.findViewById<View>(R.id.button_primary)!!.performClick()
        // then the time picker: a time one hour before now is accepted
        awaitMain { latestMaterialDialog()?.let { find(it.window!!.decorView, TimePicker::class.java) } != null }
        val dialog = latestMaterialDialog()!!
        // One hour back usually gives a time that has passed today; shortly after midnight it is a
        // late-evening time still ahead today.
        val earlier = LocalDateTime.now().minusHours(1)
        find(dialog.window!!.decorView, TimePicker::class.java)!!.apply {
            hour = earlier.hour
            minute = earlier.minute
        }
        val ok = dialog.window!!.decorView.findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive)!!
        // An enabled OK shows that a time already passed today is accepted.
        assertTrue(ok.isEnabled)
        ok.performClick()

        val time = TimeOfDay(earlier.hour, earlier.minute)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Polls until exactly one alarm is set and the subtitle shows the time formatted through
        // R.string.at_time.
        awaitMain { alarms.scheduledAlarms.singleOrNull() != null && row.subtitleView.text == app.getString(R.string.at_time, time.toString()) }
        assertEquals(time, runBlocking { preferences.notificationTime.first() })
        assertEquals(true, runBlocking { preferences.notificationEnabled.first() })
        assertEquals(true, row.switchView.isChecked)
        val alarm = alarms.scheduledAlarms.single()
        // the next such time is tomorrow, as it has passed today
        val next = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).withHour(earlier.hour).withMinute(earlier.minute)
            .let { if (LocalDateTime.now().isAfter(it)) it.plusDays(1) else it }
        // Example: run at 14:20, the picker gets 13:20, which has passed, so the expected trigger
        // is 13:20 tomorrow in the system zone. Run at 00:30, the picker gets 23:30, still ahead,
        // so today is kept.
        assertEquals(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)
        // The alarm repeats every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
    }
}
