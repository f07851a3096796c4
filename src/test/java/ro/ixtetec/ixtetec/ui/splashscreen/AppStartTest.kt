/*
 * Starts the app from its launcher intent against a local RestServer and OpenIdServer, follows the
 * splash screen to the activity it opens next, and saves each screen as a PNG. LazyApplication ON
 * defers creating the application until it is first asked for. The field initialisers can
 * therefore set ApiClient.baseUrlOverride and then AuthConfig.issuerOverride first. tearDown
 * resets both globals and closes the servers. Each test saves a login state first, because that
 * decides whether sign-in or the map tab follows the splash. GraphicsMode NATIVE makes views
 * really draw, so the bitmaps hold the rendered screen.
 */
package ro.ixtetec.ixtetec.ui.splashscreen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.airquality.LoginState
import app.auth.AuthConfig
import app.network.ApiClient
import app.util.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.auth.AuthActivity
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import stubs.server.OpenIdServer
import stubs.server.RestServer
import java.io.File
import java.time.Duration

/**
 * The app's start as the host runs it: the stand-in servers, the manifest's launcher activity, and
 * each next activity it opens; every screen is saved as a PNG under target/screens. Also the start
 * command of the README.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    // The graph builds its Retrofit client when the application starts, so the server comes first.
    private val rest = RestServer().start().also { ApiClient.baseUrlOverride = it.baseUrl }
    /**
     * This call creates the lazily loaded application, after the base URL override above has been
     * set.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server is given the client id and secret from the app's own resources, so the app's
     * sign-in requests carry what it checks.
     */
    private val openId = OpenIdServer(app.getString(R.string.openid_client_id), app.getString(R.string.openid_client_secret)).start()

    init {
        // Set once the server has started and knows its issuer, and before any test starts an
        // activity.
        AuthConfig.issuerOverride = openId.issuer
    }

    @After
    fun tearDown() {
        finishSettingsWrites()
        ApiClient.baseUrlOverride = null
        AuthConfig.issuerOverride = null
        rest.close()
        openId.close()
    }

    @Test
    fun firstRunOpensSignIn() {
        // The settings store lives as long as the test process, so the first run's state is set.
        runBlocking { Preferences(app).setUserLogInStatus(LoginState.NOT_LOGGED_IN) }
        // "first-run" prefixes this run's PNG names.
        val next = launchAndFollow("first-run")
        // Only the started intent is checked; the sign-in activity itself is not built.
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun skippedSignInOpensMapTab() {
        runBlocking { Preferences(app).setUserLogInStatus(LoginState.AUTHENTICATION_SKIPPED) }
        val next = launchAndFollow("skipped")
        assertEquals(MapsActivity::class.java.name, next.component!!.className)
        // The map tab is then built from that intent, and its bottom navigation must show the map
        // item selected.
        val maps = open(next) as MapsActivity
        assertEquals(R.id.navigation_map, maps.binding.bottomNavigation.selectedItemId)
    }

    /** Launches the launcher activity, waits out the splash, opens the next activity; PNGs of both. */
    private fun launchAndFollow(run: String): Intent {
        // The manifest's launcher intent; the !! fails if the package declares none.
        val launcher = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Names look like "skipped-1-" followed by the launcher activity's simple class name.
        save(launcher, "$run-1-${launcher.javaClass.simpleName}")
        val next = waitForNextActivity(launcher)
        // shortClassName can be relative with a leading dot, so only the part after the last dot
        // is kept.
        save(open(next), "$run-2-${next.component!!.shortClassName.substringAfterLast('.')}")
        return next
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create, start and resume, so the activity has a window to draw.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main thread's clock and lets the servers answer until the activity starts another. */
    private fun waitForNextActivity(activity: Activity): Intent {
        // Up to 300 rounds, each advancing the main looper by 100 ms and sleeping 20 ms. That
        // gives the splash at most 30 seconds of looper time, and the servers' threads time to
        // answer.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity hands back and removes the earliest intent started; the first
            // one found ends the wait.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // Reached only after all 300 rounds pass with no started intent.
        throw AssertionError("${activity.javaClass.simpleName} opened no activity")
    }

    private fun save(activity: Activity, name: String) {
        // Idling first lets pending layout run, so the decor view has its size.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // createBitmap throws if the view has zero width or height, which happens if the window
        // was never laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory the tests run in.
        val dir = File("target/screens").apply { mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect on it.
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
