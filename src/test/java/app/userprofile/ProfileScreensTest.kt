package app.userprofile

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import app.airquality.LoginState
import app.auth.AuthConfig
import app.network.ApiClient
import app.util.Preferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.auth.AuthActivity
import ro.ixtetec.ixtetec.ui.bottomsheet.awaitMain
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import stubs.server.OpenIdServer
import stubs.server.RestServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sign-in, the profile tab and the forced logout as the user runs them, against the stand-in
 * servers. The test does the browser's part: it opens the page AppAuth hands to the browser (the
 * user signs in by e-mail) and hands the redirect back to the app.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileScreensTest {
    private val rest = RestServer().start()
    private val openId = OpenIdServer("air-quality-app", "air-quality-secret").start()

    // The app builds its clients at start, so the servers are set before it starts.
    init {
        ApiClient.baseUrlOverride = rest.baseUrl
        AuthConfig.issuerOverride = openId.issuer
    }

    private val app = RuntimeEnvironment.getApplication().also { installBrowser(it) }
    private val preferences = Preferences(app)

    @After
    fun tearDown() {
        ApiClient.baseUrlOverride = null
        AuthConfig.issuerOverride = null
        rest.close()
        openId.close()
    }

    @Test
    fun signInFromAuthActivityOpensTheMapAndTheProfileTabShowsTheEmailUntilLogout() {
        runBlocking { preferences.setUserLogInStatus(LoginState.NOT_LOGGED_IN) }
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<View>(R.id.button_primary)!!.performClick()
        browse(auth, "&login_hint=ana%40example.com")

        awaitMain { shadowOf(auth).peekNextStartedActivity() != null }
        val next = shadowOf(auth).nextStartedActivity
        assertEquals(MapsActivity::class.java.name, next.component!!.className)
        assertEquals("ana@example.com", runBlocking { preferences.userEmail.first() })

        val maps = Robolectric.buildActivity(MapsActivity::class.java, next).setup().get()
        val profile = profileTab(maps)
        awaitMain { profile.binding!!.containerLoggedIn.isShown && profile.binding!!.cardUserProfile.titleView.text == "ana@example.com" }

        profile.binding!!.itemTwo.expandIconView.performClick()
        browse(maps)
        awaitMain { profile.binding!!.containerAuth.root.isShown }
        assertEquals(LoginState.NOT_LOGGED_IN, runBlocking { preferences.userLogInStatus.first() })
    }

    /** Opens the profile tab of the main screen. */
    private fun profileTab(maps: MapsActivity): UserProfileFragment {
        maps.binding.bottomNavigation.selectedItemId = R.id.profile
        awaitMain { true }
        return maps.supportFragmentManager.findFragmentByTag("ProfileFragment") as UserProfileFragment
    }

    /**
     * The page that [activity] started: AppAuth opens it in the browser, which follows it at the
     * server ([extra] is what the user types in) and opens the redirect, which Android hands to
     * AppAuth's receiver through the manifest; AppAuth's result goes back to [activity].
     */
    private fun browse(activity: Activity, extra: String = "") {
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity // the same start, in the list of all starts
        val flow = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started.intent).setup()
        val page = shadowOf(flow.get()).nextStartedActivity.data.toString() + extra
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val receiver = app.packageManager.resolveActivity(redirect, 0)!!.activityInfo
        assertEquals(RedirectUriReceiverActivity::class.java.name, receiver.name)
        val back = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create().get()
        flow.pause().stop().newIntent(shadowOf(back).nextStartedActivity).restart().start().resume()
        shadowOf(activity).receiveResult(started.intent, shadowOf(flow.get()).resultCode, shadowOf(flow.get()).resultIntent)
    }

    /** A browser on the device, which AppAuth opens the sign-in pages in. */
    private fun installBrowser(app: Application) {
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0102"))
        })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}
