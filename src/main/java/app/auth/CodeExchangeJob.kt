/*
 * Turns the authorization code from a login response into tokens as a suspending call, sending the
 * client secret with HTTP Basic authentication.
 */
package app.auth

import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.ClientSecretBasic
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The coroutine stays suspended until TokenResponseCallback resumes the continuation. It throws if
 * session or its client secret is null.
 */
internal suspend fun AuthenticationManager.codeExchangeJob(response: AuthorizationResponse) = suspendCancellableCoroutine<Any?> { continuation ->
    val clientAuthentication = ClientSecretBasic(session!!.clientSecret!!)
    val tokenRequest = response.createTokenExchangeRequest()
    authService.performTokenRequest(tokenRequest, clientAuthentication, TokenResponseCallback(this, continuation))
}
