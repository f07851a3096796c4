package app.network

import app.auth.AuthStateStore
import app.auth.AuthenticationManager
import id.UserProfileApi
import id.UserProfileRemoteDataSource
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.RestServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDisconnectInterceptorDataTest {

    private val server = RestServer().start()

    @After
    fun tearDown() {
        ApiClient.baseUrlOverride = null
        server.close()
    }

    @Test
    fun aRejectedCallThatCannotRefreshItsTokenDisconnectsTheUser() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        ApiClient.baseUrlOverride = server.baseUrl
        val emitter = DisconnectUserEmitter()
        val interceptor = UserDisconnectInterceptor(emitter, AuthenticationManager(context, AuthStateStore(context)))
        val api = ApiClient.retrofit(context, interceptor).create(UserProfileApi::class.java)
        val disconnected = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { emitter.disconnectEvents.first() }

        val response = UserProfileRemoteDataSource(api).addToFavorites(1).first()

        assertEquals(Status.ERROR, response.status)
        assertEquals("[401] Unauthorized", response.message)
        assertTrue(withTimeout(5_000) { disconnected.await() })
    }
}
