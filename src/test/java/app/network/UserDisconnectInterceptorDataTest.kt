/*
 * Exercises the user-token path of the network stack. AccessTokenInterceptor attaches the stored
 * user's token. UserDisconnectInterceptor answers a rejection either by refreshing through
 * AuthenticationManager and resending, or, when no refresh is possible, by emitting a disconnect
 * event. signIn() gets real tokens over HTTP from a local OpenID server and returns them as an
 * AuthState for AuthStateStore.
 */
package app.network

import android.net.Uri
import app.auth.AuthConfig
import app.auth.AuthStateStore
import app.auth.AuthenticationManager
import app.stations.StationApi
import ro.ixtetec.ixtetec.data.profile.UserProfileApi
import ro.ixtetec.ixtetec.data.profile.UserProfileRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.ui.bottomsheet.awaitMain
import stubs.server.OpenIdServer
import stubs.server.RestServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDisconnectInterceptorDataTest {

    private val server = RestServer().start()

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        ApiClient.baseUrlOverride = null
        AuthConfig.issuerOverride = null
        server.close()
    }

    /** The sign-in's part (browser and code exchange): the tokens of a user of the OpenID stand-in. */
    private fun signIn(email: String, expired: Boolean): AuthState {
        val config = AuthConfig(context)
        val query = "client_id=${config.clientId}&response_type=code&redirect_uri=${config.redirectUri}&login_hint=$email"
        // Redirects are not followed, so the code can be read from the Location header of the
        // authorization response; !! fails the sign-in if that header has none.
        val authorize = URL("${config.authorizationEndpoint}?$query").openConnection() as HttpURLConnection
        authorize.instanceFollowRedirects = false
        val code = Uri.parse(authorize.getHeaderField("Location")).getQueryParameter("code")!!
        // This TokenRequest is never sent; it only supplies the configuration and request that
        // TokenResponse.Builder and AuthState need.
        val request = TokenRequest.Builder(AuthorizationServiceConfiguration(config.authorizationEndpoint!!, config.tokenEndpoint!!), config.clientId)
            .setGrantType(GrantTypeValues.AUTHORIZATION_CODE).setAuthorizationCode(code).setRedirectUri(config.redirectUri).build()
        val token = URL(config.tokenEndpoint.toString()).openConnection() as HttpURLConnection
        token.doOutput = true
        token.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("${config.clientId}:${config.clientSecret}".toByteArray()))
        token.outputStream.use { it.write("grant_type=authorization_code&code=$code&redirect_uri=${config.redirectUri}".toByteArray()) }
        val tokens = JSONObject(token.inputStream.reader().readText())
        if (expired) {
            // the access token's own expiry has passed on the server's clock
            val parts = tokens.getString("access_token").split('.')
            val claims = JSONObject(String(Base64.getUrlDecoder().decode(parts[1]))).put("exp", System.currentTimeMillis() / 1000 - 60)
            tokens.put("access_token", listOf(parts[0], Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toString().toByteArray()), parts[2]).joinToString("."))
        }
        val response = TokenResponse.Builder(request).fromResponseJson(tokens).build()
        return AuthState(request.configuration).apply { update(response, null) }
    }

    @Test
    fun callsCarryTheUsersTokenAndARejectedOneIsSentAgainRefreshed() {
        val openId = OpenIdServer(AuthConfig(context).clientId, AuthConfig(context).clientSecret!!).start()
        AuthConfig.issuerOverride = openId.issuer
        ApiClient.baseUrlOverride = server.baseUrl
        val states = AuthStateStore(context)
        // The saved access token has already expired, so the request can only succeed after a
        // refresh.
        states.saveAuthState(signIn("ana@example.com", expired = true))
        val retrofit = ApiClient.retrofit(context, AccessTokenInterceptor(states),
            UserDisconnectInterceptor(DisconnectUserEmitter(), AuthenticationManager(context, states)))
        val api = retrofit.create(UserProfileApi::class.java)

        // Runs off the test thread so that thread can wait in awaitMain. As the last test notes,
        // refreshed tokens come by way of the main looper, which a blocked test thread would never
        // run.
        val call = CoroutineScope(Dispatchers.IO).async { UserProfileRemoteDataSource(api).addToFavorites(2).first() }
        awaitMain { call.isCompleted }
        val response = runBlocking { call.await() }

        assertEquals(Status.SUCCESS, response.status)
        assertEquals(2, response.data!!.favoriteStationId)
        // Two identical POSTs: the rejected original and its resend with the refreshed token.
        assertEquals(listOf("POST /profile/favorites", "POST /profile/favorites"), server.requests)
        // Listing the stations through the same client confirms the resend took effect: station 2,
        // and no other, is now a favourite.
        val stations = runBlocking { retrofit.create(StationApi::class.java).listStations() }
        assertEquals(listOf(2), stations.filter { it.isFavorite }.map { it.stationId })
        openId.close()
    }

    @Test
    fun aRejectedCallThatCannotRefreshItsTokenDisconnectsTheUser() = runBlocking {
        ApiClient.baseUrlOverride = server.baseUrl
        val emitter = DisconnectUserEmitter()
        // No AuthState is saved and no OpenID server runs, so the refresh cannot succeed.
        val interceptor = UserDisconnectInterceptor(emitter, AuthenticationManager(context, AuthStateStore(context)))
        val api = ApiClient.retrofit(context, interceptor).create(UserProfileApi::class.java)
        // UNDISPATCHED starts collecting on this thread at once, so the collector is subscribed
        // before the request can emit its event.
        val disconnected = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { emitter.disconnectEvents.first() }

        val response = UserProfileRemoteDataSource(api).addToFavorites(1).first()

        assertEquals(Status.ERROR, response.status)
        assertEquals("[401] Unauthorized", response.message)
        // Waits at most 5 s, so a disconnect that never arrives fails with a timeout instead of
        // hanging the test.
        assertTrue(withTimeout(5_000) { disconnected.await() })
    }

    @Test
    fun aRefreshCutShortByAnInterruptLeavesTheNextRejectedCallItsOwnRefresh() {
        val openId = OpenIdServer(AuthConfig(context).clientId, AuthConfig(context).clientSecret!!).start()
        AuthConfig.issuerOverride = openId.issuer
        val states = AuthStateStore(context)
        states.saveAuthState(signIn("ana@example.com", expired = true))
        val client = OkHttpClient.Builder().addInterceptor(AccessTokenInterceptor(states))
            .addInterceptor(UserDisconnectInterceptor(DisconnectUserEmitter(), AuthenticationManager(context, states))).build()
        // Each request runs on its own daemon thread, and runCatching swallows the failure an
        // interrupt causes. A stuck thread therefore cannot keep the JVM open or end the test with
        // an exception.
        fun call() = thread(isDaemon = true) {
            runCatching { client.newCall(Request.Builder().url("${server.baseUrl}profile").build()).execute().close() }
        }

        // the first call's thread is interrupted while it waits for its refresh (the main looper, which
        // would bring the new tokens, is not run meanwhile)
        val first = call()
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms, for at most 10 s, until the first thread is inside joinBlocking and
        // no longer RUNNABLE, that is, blocked waiting for its refresh.
        while (first.stackTrace.none { it.methodName == "joinBlocking" } || first.state == Thread.State.RUNNABLE) {
            check(System.currentTimeMillis() < end) { "no refresh" }
            Thread.sleep(10)
        }
        first.interrupt()
        first.join(5_000)
        val next = call()
        // The second call must end once the main looper runs. If the interrupted refresh were
        // still treated as pending, the call would keep waiting and awaitMain would never see it
        // finish.
        awaitMain { !next.isAlive }
        openId.close()
    }
}
