/*
 * Checks that PreferencesRepository adds a favourite station through the user-profile API and then
 * removes it again, against the local RestServer. The Retrofit client is built with an extra
 * OkHttp interceptor that adds the same Authorization header to every request. The base-URL
 * override is set inside the test, and tearDown clears it and closes the server.
 */
package store

import app.network.ApiClient
import app.network.Status
import app.util.Preferences
import ro.ixtetec.ixtetec.data.profile.UserProfileApi
import ro.ixtetec.ixtetec.data.profile.UserProfileRemoteDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.RestServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesRepositoryDataTest {

    private val server = RestServer().start()

    @After
    fun tearDown() {
        ApiClient.baseUrlOverride = null
        server.close()
    }

    @Test
    fun aFavouriteIsAddedThenRemoved() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Set before ApiClient.retrofit is called, so the API built from it targets this test's
        // server.
        ApiClient.baseUrlOverride = server.baseUrl
        // the signed-in user's token, as the sign-in would give it
        val signedIn = Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer user-1").build()) }
        val api = ApiClient.retrofit(context, signedIn).create(UserProfileApi::class.java)
        val repository = PreferencesRepository(Preferences(context), UserProfileRemoteDataSource(api))

        val added = repository.saveFavorite(3).first()

        assertEquals(Status.SUCCESS, added.status)
        assertEquals(3, added.data!!.favoriteStationId)

        val removed = repository.deleteFavorite(3).first()

        assertEquals(Status.SUCCESS, removed.status)
        // The removal answers with the same record id and a null favoriteStationId, so the server
        // cleared that field on the existing record rather than creating a new one.
        assertEquals(added.data!!.id, removed.data!!.id)
        assertNull(removed.data!!.favoriteStationId)
    }
}
