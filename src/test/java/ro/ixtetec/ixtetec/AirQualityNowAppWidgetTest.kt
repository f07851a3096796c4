/*
 * Drives the widget provider through real broadcasts, backed by a stub REST server and Hilt's
 * generated component. The tests then inspect the view the shadow AppWidgetManager holds for
 * widget 7. Setup fetches fresh stations, stores station 2 as the notification station and binds
 * the widget id. Each test sends an update, or changes options or settings, then polls the main
 * looper until the expected text appears. Teardown finishes pending settings writes before it
 * clears the base URL override and stops the server.
 */
package ro.ixtetec.ixtetec

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.airquality.LoginState
import app.network.ApiClient
import app.util.Preferences
import app.widget.AppComponentImpl
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenActivity
import stubs.server.RestServer

/** The home-screen widget as Android runs it: update broadcasts to the manifest's receiver. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AirQualityNowAppWidgetTest {
    // The graph builds its Retrofit client when the application starts, so the server comes first.
    private val rest = RestServer().start().also { ApiClient.baseUrlOverride = it.baseUrl }
    /**
     * The application loads lazily, so first asking for it here, after the server field has set
     * the override, starts it with the stub's URL.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = AppWidgetManager.getInstance(app)
    private val provider = ComponentName(app, AirQualityNowAppWidget::class.java)
    private val widgetId = 7

    @Before
    fun setUp() = runBlocking {
        // The fresh stations come from the app's own graph. The first emission is awaited before
        // the notification station is chosen and the widget is bound.
        val graph = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        graph.stationsRepository.getFreshStations().first()
        Preferences(app).setNotificationStationId(2)
        // Binding the id to the provider lets the shadow manager hold a view for widget 7, which
        // awaitText reads back.
        shadowOf(widgets).bindAppWidgetId(widgetId, provider)
    }

    @After
    fun tearDown() {
        finishSettingsWrites()
        ApiClient.baseUrlOverride = null
        rest.close()
    }

    @Test
    fun updateShowsTheStoredStationAndItsTapOpensTheSplash() {
        sendUpdate()
        val view = awaitText(R.id.aq_n_loc, "CJ-1 Cluj Centru")
        // The level text must not be empty, and the small layout has no status text view.
        assertNotNull(view.findViewById<TextView>(R.id.aq_n_level)!!.text.toString().ifEmpty { null })
        assertNull(view.findViewById<View>(R.id.aq_n_status_text))

        // The tap must start the splash screen, which the shadow application records as its next
        // started activity.
        view.findViewById<View>(R.id.loader)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun wideWidgetGetsTheBigLayoutWhenItsOptionsChange() {
        // The 300 dp minimum width is stored before the update is sent, so that update already
        // gets the wide layout with its status text view.
        widgets.updateAppWidgetOptions(widgetId, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300) })
        shadowOf(Looper.getMainLooper()).idle()
        sendUpdate()
        val view = awaitText(R.id.aq_n_loc, "CJ-1 Cluj Centru")
        assertNotNull(view.findViewById<TextView>(R.id.aq_n_status_text))
    }

    @Test
    fun choosingAnotherNotificationStationUpdatesTheWidget() {
        sendUpdate()
        awaitText(R.id.aq_n_loc, "CJ-1 Cluj Centru")
        // Only the stored station changes here and no update broadcast is sent, so the widget has
        // to follow the setting by itself.
        runBlocking { Preferences(app).setNotificationStationId(3) }
        awaitText(R.id.aq_n_loc, "IS-1 Iasi Copou")
    }

    @Test
    fun aWidenedWidgetShowsTheNextStationInItsWideLayoutOnly() {
        sendUpdate()
        awaitText(R.id.aq_n_loc, "CJ-1 Cluj Centru")
        // the host widens it and tells the provider, as Android does; the wide layout has a status text
        val options = Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300) }
        widgets.updateAppWidgetOptions(widgetId, options)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options))
        // An empty expected text matches any text. This call therefore waits only for the wide
        // layout's status view to exist, and keeps that view.
        val wide = awaitText(R.id.aq_n_status_text, "")
        runBlocking { Preferences(app).setNotificationStationId(3) }
        awaitText(R.id.aq_n_loc, "IS-1 Iasi Copou")
        // no update made for the earlier, small size replaces the wide view afterwards
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertSame(wide, shadowOf(widgets).getViewFor(widgetId))
    }

    @Test
    fun theMapTabsStationsRefreshThePlacedWidget() {
        // Both settings are written before the activity is built, so it starts with onboarding
        // done and sign-in skipped.
        runBlocking {
            Preferences(app).setUserLogInStatus(LoginState.AUTHENTICATION_SKIPPED)
            Preferences(app).setOnboardingCompleted(true)
        }
        // Without a location the map picks the station nearest the default area as the notification one.
        val maps = Robolectric.buildActivity(MapsActivity::class.java).setup()
        awaitText(R.id.aq_n_loc, "B-1 Bucuresti Nord")
        maps.pause().stop().destroy()
    }

    /**
     * Sends the update broadcast to the provider for widget 7 only, then idles the main looper
     * once so the receiver runs. Work that the receiver hands to other threads may still be
     * running, which is why callers follow this with awaitText.
     */
    private fun sendUpdate() {
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the widget's update run until the text view shows [expected]; returns the widget's view. */
    private fun awaitText(id: Int, expected: String): View {
        // Up to 100 tries with a 50 ms sleep each, about five seconds plus looper time. On
        // timeout, the error message shows the last text seen.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val view = shadowOf(widgets).getViewFor(widgetId)
            // The match is a substring test. A missing view, text view or text counts as no match.
            if (view?.findViewById<TextView>(id)?.text?.contains(expected) == true) return view
            Thread.sleep(50)
        }
        throw AssertionError("the widget never showed $expected: " +
            shadowOf(widgets).getViewFor(widgetId)?.findViewById<TextView>(id)?.text)
    }
}
