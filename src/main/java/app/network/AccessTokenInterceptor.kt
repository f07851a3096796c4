/*
 * Reads the token from store.authState on every request, so a token replaced after the client was
 * built takes effect from the next call; when the token is null the original request goes on
 * unchanged.
 */
package app.network

import app.auth.AuthStateStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with the signed-in user's access token, when there is one; the
 * UserDisconnectInterceptor replaces it when the server rejects it.
 */
class AccessTokenInterceptor(private val store: AuthStateStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = store.authState.accessToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
