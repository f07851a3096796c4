/*
 * Runs AuthViewModel's sign-in and sign-out against a local OpenID server, with the test acting as
 * the browser. The view model starts an authorization activity. browse fetches the page from that
 * activity's intent without following redirects and returns the redirect target. That target
 * becomes an AppAuth response intent, which is fed back through handleAuthorizationActivityResult.
 * Tokens land in AuthStateStore, and the login state and e-mail land in Preferences. Logout
 * reverses both through the end-session round trip and UserProfileViewModel. installBrowser
 * registers a package that views http and https links, so AppAuth has a browser to open.
 */
package ro.ixtetec.ixtetec.ui.auth

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.airquality.LoginState
import app.auth.AuthConfig
import app.auth.AuthStateStore
import app.auth.AuthenticationManager
import app.auth.TokenResponseCallback
import app.network.ApiClient
import app.network.DisconnectUserEmitter
import app.util.AnalyticsHelper
import app.util.Preferences
import com.google.firebase.analytics.FirebaseAnalytics
import ro.ixtetec.ixtetec.data.profile.UserProfileApi
import ro.ixtetec.ixtetec.data.profile.UserProfileRemoteDataSource
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.ui.bottomsheet.awaitMain
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel
import store.PreferencesRepository
import stubs.server.OpenIdServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server is built with the app's own client id and secret, so the app's token requests
     * match what it expects.
     */
    private val server = OpenIdServer(AuthConfig(context).clientId, AuthConfig(context).clientSecret!!).start()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val preferences = Preferences(context)
    private val profiles = PreferencesRepository(preferences, UserProfileRemoteDataSource(ApiClient.retrofit(context).create(UserProfileApi::class.java)))
    private val states = AuthStateStore(context)
    /**
     * Field initializers run in order, so the issuer override, analytics and browser are in place
     * before the view model and its AuthenticationManager are created.
     */
    private val viewModel = run {
        AuthConfig.issuerOverride = server.issuer
        AnalyticsHelper.analytics = FirebaseAnalytics.getInstance(context)
        installBrowser(context)
        AuthViewModel(context, AuthenticationManager(context, states), profiles)
    }

    @After
    fun tearDown() {
        finishSettingsWrites()
        AuthConfig.issuerOverride = null
        server.close()
    }


    /** The browser's part: opens the page that the app started, returns where the server sends it back. */
    private fun browse(started: Intent, extra: String = ""): Uri {
        // The started intent carries the authorization intent under "authIntent". The extra text
        // is appended as raw query text; in the sign-in test it is a login hint that later shows
        // up as the token's e-mail.
        val page = started.getParcelableExtra<Intent>("authIntent")!!.data.toString() + extra
        val connection = URL(page).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 answer's Location header can be returned for the
        // app to handle.
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return Uri.parse(connection.getHeaderField("Location"))
    }

    @Test
    fun signInExchangesTheCodeForTokensAndSavesTheProfileEmailAndLogoutClearsTheSession() {
        viewModel.setEvent(AuthViewModel.AuthEvent.OnAuthenticateClick(activity, 1234, null))
        // awaitMain pumps the main looper until the view model, which works off the main thread,
        // has started the activity.
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1234, started.requestCode)
        // The response builder needs the original request, which the intent carries serialized
        // under "authRequest".
        val request = AuthorizationRequest.jsonDeserialize(started.intent.getStringExtra("authRequest")!!)
        val redirect = browse(started.intent, "&login_hint=ana%40example.com")
        val result = AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent()

        viewModel.handleAuthorizationActivityResult(1234, Activity.RESULT_OK, result)
        // The wait covers both the success flag and the stored e-mail, so the assertions below see
        // the finished sign-in.
        awaitMain { viewModel.uiState.value.success && runBlocking { preferences.userEmail.first() } == "ana@example.com" }

        assertEquals(LoginState.LOGGED_IN, runBlocking { preferences.userLogInStatus.first() })
        // The stub server decodes the access token, and its email claim must equal the login hint
        // passed to browse.
        assertEquals("ana@example.com", server.payload(states.getAuthState().accessToken!!).getString("email"))

        // logout: the end-session page, then the profile forgets the user
        val userProfile = UserProfileViewModel(context, profiles, DisconnectUserEmitter(), preferences)
        // Set by the collector and polled by awaitMain, both running on the test's main thread.
        var loggedOut = false
        // When the view model reports LoggedOut, the profile view model clears the user and the
        // flag is raised.
        viewModel.viewModelScope.launch {
            viewModel.navigationFlow.collect {
                if (it == AuthViewModel.AuthNavigation.LoggedOut) {
                    userProfile.logout()
                    loggedOut = true
                }
            }
        }
        viewModel.logout(activity, 1235)
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val ending = shadowOf(activity).nextStartedActivityForResult
        val endRequest = EndSessionRequest.jsonDeserialize(ending.intent.getStringExtra("authRequest")!!)
        val back = browse(ending.intent)
        // The server must send the browser back to the post-logout redirect URI. The query's state
        // is then echoed into the end-session response.
        assertEquals(endRequest.postLogoutRedirectUri.toString(), back.toString().substringBefore('?'))
        viewModel.handleAuthorizationActivityResult(1235, Activity.RESULT_OK,
            EndSessionResponse.Builder(endRequest).setState(back.getQueryParameter("state")).build().toIntent())

        awaitMain { loggedOut }
        assertEquals(LoginState.NOT_LOGGED_IN, runBlocking { preferences.userLogInStatus.first() })
        assertEquals("", runBlocking { preferences.userEmail.first() })
        assertNull(states.getAuthState().accessToken)
    }

    @Test
    fun aTokenAnswerWithoutAnAccessTokenEndsTheCodeExchangeAsAnError() {
        val manager = AuthenticationManager(context, states).apply { ensureInitialized() }
        val config = AuthConfig(context)
        val request = TokenRequest.Builder(AuthorizationServiceConfiguration(config.authorizationEndpoint!!, config.tokenEndpoint!!), config.clientId)
            .setGrantType(GrantTypeValues.AUTHORIZATION_CODE).setAuthorizationCode("code").setRedirectUri(config.redirectUri).build()
        // The token answer has an id token but no access token, and the callback must turn it into
        // the Error result.
        val answer = TokenResponse.Builder(request).setTokenType("Bearer").setIdToken("id-token").build()

        val result = runBlocking {
            // suspendCancellableCoroutine hands its continuation to TokenResponseCallback, which
            // resumes it. The five-second timeout turns a callback that never resumes into a
            // failure instead of a hang.
            withTimeout(5_000) { suspendCancellableCoroutine { TokenResponseCallback(manager, it).onTokenRequestCompleted(answer, null) } }
        }

        assertEquals(AuthenticationManager.AuthResult.Error, result)
    }
}

/** A browser on the device, which AppAuth opens the sign-in pages in. */
fun installBrowser(app: Application) {
    val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
    val packages = shadowOf(app.packageManager)
    // AppAuth's browser lookup reads the package's signatures, so the installed package carries
    // one.
    packages.installPackage(PackageInfo().apply {
        packageName = browser.packageName
        applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        @Suppress("DEPRECATION")
        signatures = arrayOf(Signature("0102"))
    })
    packages.addActivityIfNotPresent(browser)
    // The filter matches a browser query: VIEW with BROWSABLE for http and https. DEFAULT also
    // lets implicit view intents resolve to it.
    packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataScheme("http")
        addDataScheme("https")
    })
}
