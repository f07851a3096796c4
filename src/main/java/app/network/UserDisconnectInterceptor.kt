package app.network

import app.auth.AuthLoggingCallback
import app.auth.AuthenticationManager
import app.auth.TokenResponseCallback
import java.net.HttpURLConnection
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import logcat.LogPriority
import logcat.logcat
import net.openid.appauth.AuthState
import okhttp3.Interceptor
import okhttp3.Response
import net.openid.appauth.ClientSecretBasic

class UserDisconnectInterceptor(

    /** Signals that the user has to be disconnected */
    private val emitter: DisconnectUserEmitter,

    /** An instance of the authorization manager */
    private val authorizer: AuthenticationManager

): Interceptor {

    /** Serializes token refreshes between concurrent requests */
    private val refreshLock = ReentrantLock()

    companion object {

        /** Response codes that trigger a token refresh */
        val AUTH_FAILURE_CODES = listOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN)
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val signedRequest = chain.request()

        var response = chain.proceed(signedRequest)

        // Both 401 and 403 lead to one token refresh and at most one retry.
        if(response.code in AUTH_FAILURE_CODES) {

            refreshLock.lock()

            // This blocks the OkHttp thread until TokenResponseCallback or the catch below resumes
            // the continuation.
            val refreshedstate = try { runBlocking {

                suspendCancellableCoroutine<AuthState> { continuation ->

                    authorizer.ensureInitialized()
                    val currentState = authorizer.authStateManager.authState
                    authorizer.logcat(LogPriority.DEBUG) { "Refreshing token ---> init" }

                    // A refresh already in progress leaves this continuation waiting
                    if(!authorizer.inProgress.get()) {

                        authorizer.inProgress.set(true)

                        try {

                            val tokenRequest = AuthenticationManager.buildRefreshRequest(authorizer, currentState)
                            currentState.performActionWithFreshTokens(authorizer.authService, AuthLoggingCallback(authorizer))
                            // A null configuration or client secret throws here, and the catch
                            // below turns it into an empty state.
                            val clientSecret = authorizer.config.clientSecret!!
                            authorizer.authService.performTokenRequest(tokenRequest, ClientSecretBasic(clientSecret),
                                TokenResponseCallback(currentState, authorizer, continuation))
                        }
                        catch(throwable: Throwable) {

                            authorizer.logcat(LogPriority.DEBUG) { "Refreshing token ---> fail" }
                            // An empty AuthState has no access token, so the user is disconnected
                            // below.
                            continuation.resume(AuthState())
                        }
                        finally {

                            // The flag is cleared once the request has been issued or has failed,
                            // before the token response comes back.
                            authorizer.inProgress.set(false)
                        }
                    }
                }
            } } finally {
                // Also when the wait ends in an exception, such as an interrupt of this thread.
                refreshLock.unlock()
            }

            refreshedstate.accessToken.let { accesstoken ->

                accesstoken.isNullOrBlank().let { accessexp ->

                    if(!accessexp) {

                        // The original request is re-sent with only the Authorization header
                        // replaced. The retry's response is returned whatever its code.
                        // The refused one is closed first, which frees its connection.
                        response.close()
                        response = chain.proceed(signedRequest.newBuilder()
                            .header("Authorization", "Bearer ${refreshedstate.accessToken}").build())
                    }
                    else {

                        // The first failed response is still returned to the caller.
                        emitter.disconnectUser()
                    }
                }
            }
        }

        return response
    }
}
