/*
 * Runs sign-in, the profile tab, account deletion and forced logout end to end with Robolectric. A
 * local OpenID server and a REST server are started for each test, and their addresses are set
 * before the app builds its clients. Every sign-in and sign-out goes through browse. browse plays
 * the browser between AppAuth's start and its redirect receiver, then hands the result back to the
 * starting activity. Tests poll with awaitMain for what the user would see, check Preferences and
 * the REST server's request log, and tearDown resets the overrides and closes both servers.
 */
package app.userprofile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.airquality.LoginState
import app.auth.AuthConfig
import app.auth.AuthFragment
import app.auth.AuthStateStore
import app.dialog.AlertFragment
import app.injection.SessionExpiredDialogFragment
import app.network.ApiClient
import app.util.Preferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.util.finishSettingsWrites
import org.junit.Test
import ro.ixtetec.ixtetec.ui.auth.installBrowser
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
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenActivity
import stubs.server.OpenIdServer
import stubs.server.RestServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Sign-in, the profile tab and the forced logout as the user runs them, against the stand-in
 * servers. The test does the browser's part: it opens the page AppAuth hands to the browser (the
 * user signs in by e-mail) and hands the redirect back to the app.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileScreensTest {
    /**
     * Built with a client id and secret for each test instance and closed in tearDown.
     */
    private val openId = OpenIdServer("air-quality-app", "air-quality-secret").start()
    // one back end: a deleted profile is a deleted account
    private val rest = RestServer(accounts = openId).start()

    // The app builds its clients at start, so the servers are set before it starts.
    init {
        ApiClient.baseUrlOverride = rest.baseUrl
        AuthConfig.issuerOverride = openId.issuer
    }

    /**
     * Field order matters. With LazyApplication on, the application is only created here, after
     * the servers and overrides above, so its start sees them. installBrowser runs before any
     * activity is built.
     */
    private val app = RuntimeEnvironment.getApplication().also { installBrowser(it) }
    private val preferences = Preferences(app)

    @After
    fun tearDown() {
        finishSettingsWrites()
        ApiClient.baseUrlOverride = null
        AuthConfig.issuerOverride = null
        rest.close()
        openId.close()
    }

    @Test
    fun signInFromAuthActivityOpensTheMapAndTheProfileTabShowsTheEmailUntilLogout() {
        // Stored as signed out so the screen opens on its sign-in state.
        runBlocking { preferences.setUserLogInStatus(LoginState.NOT_LOGGED_IN) }
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<View>(R.id.button_primary)!!.performClick()
        // The login_hint is appended to the authorization page address. %40 is the encoded @ of
        // the address the server signs in.
        browse(auth, "&login_hint=ana%40example.com")

        val next = nextStart(auth, MapsActivity::class.java.name)
        assertEquals("ana@example.com", runBlocking { preferences.userEmail.first() })

        // Built from the intent the sign-in screen started, so the map screen gets its extras.
        val maps = Robolectric.buildActivity(MapsActivity::class.java, next).setup().get()
        val profile = profileTab(maps)
        awaitMain { profile.binding!!.containerLoggedIn.isShown && profile.binding!!.cardUserProfile.titleView.text == "ana@example.com" }

        // The second item signs out, which goes through the browser again, so browse runs with no
        // extra.
        profile.binding!!.itemTwo.expandIconView.performClick()
        browse(maps)
        awaitMain { profile.binding!!.containerAuth.root.isShown }
        // Signing out leaves the stored status at NOT_LOGGED_IN.
        assertEquals(LoginState.NOT_LOGGED_IN, runBlocking { preferences.userLogInStatus.first() })
    }

    @Test
    fun aSignedInStarIsOneCallThatCarriesTheUsersToken() {
        val maps = signedIn("ada@example.com")
        tapStar(maps)
        // The access token is read from the stored auth state, then used to fetch the list
        // straight from the server as this user.
        val token = AuthStateStore(app).authState.accessToken!!
        // Polls until the server's own data shows the station as a favourite.
        awaitMain { stationsAs(token).contains("\"isFavorite\":true") }
        // no bare call refused first and sent again
        assertEquals(listOf("POST /profile/favorites"), rest.requests.filter { it.startsWith("POST") })
    }

    @Test
    fun aProviderIconSendsItsHintAndAFailedCodeExchangeShowsTheErrorDialog() {
        runBlocking { preferences.setUserLogInStatus(LoginState.NOT_LOGGED_IN) }
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        // The end icon starts sign-in through an identity provider; the page must carry its hint.
        auth.findViewById<View>(R.id.icon_end)!!.performClick()
        browse(auth, "&login_hint=ion%40example.com") { page ->
            assertTrue(page, page.contains("kc_idp_hint=facebook"))
            openId.close() // the server is gone before the app exchanges the code
        }
        // A failed code exchange shows an AlertFragment under this tag, and the user stays signed
        // out.
        awaitMain { auth.supportFragmentManager.findFragmentByTag("auth_error_dialog") is AlertFragment }
        assertEquals(LoginState.NOT_LOGGED_IN, runBlocking { preferences.userLogInStatus.first() })
    }

    @Test
    fun skipOpensTheMapAndIsRemembered() {
        runBlocking { preferences.setUserLogInStatus(LoginState.NOT_LOGGED_IN) }
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        // The secondary button skips sign-in.
        auth.findViewById<View>(R.id.button_secondary_detail)!!.performClick()
        nextStart(auth, MapsActivity::class.java.name)
        // Polled until the stored status reads AUTHENTICATION_SKIPPED.
        awaitMain { runBlocking { preferences.userLogInStatus.first() } == LoginState.AUTHENTICATION_SKIPPED }
    }

    @Test
    fun aRecreatedSignInScreenKeepsOneSignInFragment() {
        // recreate() rebuilds the activity from saved state. A count of one means the restored
        // fragment is reused, not a second one added.
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().recreate().get()
        assertEquals(1, auth.supportFragmentManager.fragments.count { it is AuthFragment })
    }

    @Test
    fun deleteAccountAsksThenRestartsAtTheSplashAndTheNextCallSignsOut() {
        runBlocking { preferences.setUserLogInStatus(LoginState.NOT_LOGGED_IN) }
        val screen = Robolectric.buildActivity(MapsActivity::class.java).setup()
        val maps = screen.get()
        val profile = profileTab(maps)
        profile.binding!!.containerAuth.buttonPrimary.performClick()
        browse(maps, "&login_hint=dan%40example.com")
        awaitMain { profile.binding!!.cardUserProfile.titleView.text == "dan@example.com" }

        // The third item asks before deleting.
        profile.binding!!.itemThree.expandIconView.performClick()
        awaitMain { profile.childFragmentManager.findFragmentByTag("delete_account") != null }
        val ask = profile.childFragmentManager.findFragmentByTag("delete_account") as AlertFragment
        (ask.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val restart = nextStart(maps, SplashScreenActivity::class.java.name)
        // Compared exactly, so any other flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)

        // the task is cleared; the splash opens the main screen, whose next call the back end refuses
        screen.close()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, restart).setup().get()
        var next: Intent? = null
        awaitMain {
            // Each poll also moves the looper clock on 100 ms, so delayed work that the splash
            // posts can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Only the latest start is kept each round; the wait ends when it is the main screen.
            next = shadowOf(splash).nextStartedActivity
            next?.component?.className == MapsActivity::class.java.name
        }
        val again = Robolectric.buildActivity(MapsActivity::class.java, next).setup().get()
        // The account is gone on the server, so this call is refused. The app then signs out
        // through the browser, which browse completes.
        tapStar(again)
        browse(again)
        val signedOut = profileTab(again)
        awaitMain { signedOut.binding!!.containerAuth.root.isShown }
        assertEquals(LoginState.NOT_LOGGED_IN, runBlocking { preferences.userLogInStatus.first() })
    }

    @Test
    fun aRefusedDeleteWhoseRefreshFailsSignsOutAndIsAnError() {
        // A short token lifespan, so the access token runs out during expireSession's pause.
        openId.accessTokenLifespan = 1
        val maps = signedIn("eva@example.com")
        expireSession()
        val profile = profileTab(maps)

        // the next call is refused and so is its token refresh
        profile.binding!!.itemThree.expandIconView.performClick()
        awaitMain { profile.childFragmentManager.findFragmentByTag("delete_account") != null }
        val ask = profile.childFragmentManager.findFragmentByTag("delete_account") as AlertFragment
        (ask.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The failed refresh makes the app sign out through the browser, and browse completes that
        // round.
        browse(maps)

        awaitMain { profile.binding!!.containerAuth.root.isShown }
        assertEquals(LoginState.NOT_LOGGED_IN, runBlocking { preferences.userLogInStatus.first() })
        // the refused delete is an error, not a deleted account
        awaitMain { profile.childFragmentManager.findFragmentByTag("error_generic") != null }
        // Drains every started activity; the sequence stops at the first null. None of them
        // reaching the splash shows the account was not treated as deleted.
        assertNull(generateSequence { shadowOf(maps).nextStartedActivity }.firstOrNull { it.component?.className == SplashScreenActivity::class.java.name })
    }

    @Test
    fun aStarWhoseRefreshFailsShowsOneExpiredSessionDialogThatOpensSignIn() {
        openId.accessTokenLifespan = 1
        val maps = signedIn("ema@example.com")
        expireSession()

        tapStar(maps)
        browse(maps)
        awaitMain { runBlocking { preferences.userLogInStatus.first() } == LoginState.NOT_LOGGED_IN && maps.supportFragmentManager.findFragmentByTag("expired_session") != null }
        // Idle once more before counting, so a second dialog queued by the same failure would show
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, maps.supportFragmentManager.fragments.count { it.tag == "expired_session" })

        val expired = maps.supportFragmentManager.findFragmentByTag("expired_session") as SessionExpiredDialogFragment
        // The dialog's primary button leads to the sign-in screen.
        expired.binding.binding!!.buttonPrimary.performClick()
        nextStart(maps, AuthActivity::class.java.name)
    }

    /** The user signs out on another device, and the access token runs out. */
    private fun expireSession() {
        val idToken = AuthStateStore(app).authState.idToken!!
        // Calls the server's logout endpoint with the id token, so the server ends the session and
        // a later refresh is refused.
        URL(openId.issuer + "/protocol/openid-connect/logout?id_token_hint=" + idToken).openStream().close()
        // The pause outlasts the short token lifespan the calling tests set before signing in, so
        // the access token has run out too.
        Thread.sleep(1_500)
    }

    /** The main screen, signed in as [email] from its profile tab. */
    private fun signedIn(email: String): MapsActivity {
        runBlocking { preferences.setUserLogInStatus(LoginState.NOT_LOGGED_IN) }
        val maps = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        val profile = profileTab(maps)
        profile.binding!!.containerAuth.buttonPrimary.performClick()
        // Uri.encode turns the @ into %40, the form the other tests write by hand.
        browse(maps, "&login_hint=" + Uri.encode(email))
        awaitMain { profile.binding!!.cardUserProfile.titleView.text == email }
        return maps
    }

    /** Taps the star of the first station in the map tab's list. */
    private fun tapStar(maps: MapsActivity) {
        // Switches to the map tab first, because the caller may be on the profile tab.
        maps.binding.bottomNavigation.selectedItemId = R.id.navigation_map
        val list = maps.mapsFragment.stationsList!!
        // Waits for the first row to be bound, since the list fills only after the stations load.
        awaitMain { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_station_first)!!.performClick()
    }

    /** The next activity of class [name] that [activity] starts. */
    private fun nextStart(activity: Activity, name: String): Intent {
        var next: Intent? = null
        awaitMain {
            // While nothing has been started, return@awaitMain false keeps polling. A start of
            // another class is dropped and the next one is read.
            next = shadowOf(activity).nextStartedActivity ?: return@awaitMain false
            next.component?.className == name
        }
        return next!!
    }

    /** The stations list as the server gives it to the holder of [token]. */
    private fun stationsAs(token: String): String = (URL(rest.baseUrl + "stations/list-all").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", "Bearer $token") }.inputStream.reader().readText()

    /** Opens the profile tab of the main screen. */
    private fun profileTab(maps: MapsActivity): UserProfileFragment {
        maps.binding.bottomNavigation.selectedItemId = R.id.profile
        // awaitMain { true } drains the main looper so the tab's fragment is added before the tag
        // lookup.
        awaitMain { true }
        return maps.supportFragmentManager.findFragmentByTag("ProfileFragment") as UserProfileFragment
    }

    /**
     * The page that [activity] started: AppAuth opens it in the browser, which follows it at the
     * server ([extra] is what the user types in) and opens the redirect, which Android hands to
     * AppAuth's receiver through the manifest; AppAuth's result goes back to [activity].
     */
    private fun browse(activity: Activity, extra: String = "", beforeReturn: (page: String) -> Unit = {}) {
        var started: Intent? = null
        awaitMain {
            // Each round takes the next for-result start, so other for-result starts are consumed
            // and skipped.
            started = shadowOf(activity).nextStartedActivityForResult?.intent ?: return@awaitMain false
            // AppAuth's start, which carries the page for the browser (not its own later starts)
            started.component?.className == AuthorizationManagementActivity::class.java.name && started.hasExtra("authIntent")
        }
        // Setting up AppAuth's management activity makes it start the browser, with the
        // authorization page as the data of the started intent.
        val flow = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started).setup()
        val page = shadowOf(flow.get()).nextStartedActivity.data.toString() + extra
        val connection = URL(page).openConnection() as HttpURLConnection
        // Redirects are not followed: the 302's Location is the app's redirect address, which has
        // to reach the app, not be fetched.
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Runs after the server has answered but before the redirect reaches the app, so a
        // callback can close a server before the code exchange.
        beforeReturn(page)
        // Resolved through the package manager, which proves the manifest routes the redirect to
        // AppAuth's receiver.
        val receiver = app.packageManager.resolveActivity(redirect, 0)!!.activityInfo
        assertEquals(RedirectUriReceiverActivity::class.java.name, receiver.name)
        // Only created: the receiver then starts the management activity with the response, which
        // is read from its shadow next.
        val back = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create().get()
        // The management activity is cycled as it is when it comes back to the front. It gets the
        // receiver's intent through newIntent, finishes the flow and sets its result.
        flow.pause().stop().newIntent(shadowOf(back).nextStartedActivity).restart().start().resume()
        // The result is passed to the starting activity by hand, with the same intent it started.
        shadowOf(activity).receiveResult(started, shadowOf(flow.get()).resultCode, shadowOf(flow.get()).resultIntent)
    }
}
