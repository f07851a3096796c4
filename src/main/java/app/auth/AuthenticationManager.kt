/*
 * Builds the OpenID Connect setup from AuthConfig and runs the browser login and the refresh-token
 * request through the AppAuth library. createSession fills the AuthInfo session and the
 * AuthorizationServiceConfiguration. startLogin reads both of them, so ensureInitialized or
 * createSession must run first. startLogin then opens a Custom Tab, and the result comes back to
 * the calling activity under the given request code. The shared extraParams go with both the login
 * and the refresh request.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabsIntent
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import ro.ixtetec.ixtetec.domain.model.user.UserProfile
import java.util.concurrent.atomic.AtomicBoolean

class AuthenticationManager(context: Context, @JvmField internal val authStateManager: AuthStateStore) {
    /**
     * Only createSession sets this, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var serviceConfiguration: AuthorizationServiceConfiguration
    internal val config: AuthConfig = AuthConfig(context)
    /**
     * Null until createSession runs; ensureInitialized uses this as its "already set up" flag.
     */
    @JvmField internal var session: AuthInfo? = null
    // Made at first use, so it picks the browser present then (none may be at the process start).
    internal val authService: AuthorizationService by lazy { AuthorizationService(context) }
    /**
     * Keeps the last request built by startLogin, which is replaced on each call.
     */
    private lateinit var authorizationRequest: AuthorizationRequest
    @JvmField internal val inProgress = AtomicBoolean()

    sealed class AuthResult {
        data class Success(val userProfile: UserProfile?) : AuthResult()
        object Cancelled : AuthResult()
        object LoggedOut : AuthResult()
        object Error : AuthResult()
    }

    fun createSession() {
        val clientId = this.config.clientId
        val clientSecret = this.config.clientSecret
        val authorizationEndpoint = this.config.authorizationEndpoint.toString()
        val tokenEndpoint = this.config.tokenEndpoint.toString()
        val registrationEndpoint = this.config.registrationEndpoint.toString()
        // The redirect URI and scope must be configured, or this throws a NullPointerException
        // before any state changes.
        val redirectUri = this.config.redirectUri!!
        val scope = this.config.scope!!
        val userInfoEndpoint = this.config.userInfoEndpoint.toString()
        this.session = AuthInfo(
            null, this.authStateManager.getAuthState(), tokenEndpoint,
            registrationEndpoint, authorizationEndpoint,
            clientId, clientSecret, redirectUri.toString(), scope, true,
            userInfoEndpoint)
        val authorizationEndpointUri = this.config.authorizationEndpoint!!
        val tokenEndpointUri = this.config.tokenEndpoint!!
        val registrationEndpointUri = this.config.registrationEndpoint
        val endSessionEndpointUri = this.config.endSessionEndpoint
        this.serviceConfiguration = AuthorizationServiceConfiguration(authorizationEndpointUri, tokenEndpointUri, registrationEndpointUri, endSessionEndpointUri)
        // The AuthState read from authStateManager is replaced here by a new one bound to the
        // endpoints built above.
        this.session?.authState = AuthState(serviceConfiguration)
    }

    fun ensureInitialized() {
        if (session == null) createSession()
    }

    /**
     * Sends an authorization-code request ("code" response type); the caller reads the result in
     * onActivityResult under requestCode.
     */
    fun startLogin(activity: Activity, requestCode: Int) {
        val serviceConfiguration = this.serviceConfiguration
        val clientId = this.session?.clientId ?: ""
        val redirectUri = Uri.parse(this.session?.redirectUrl)
        val builder = AuthorizationRequest.Builder(serviceConfiguration, clientId, "code", redirectUri)

        val scopeString = this.session!!.scope
        if (TextUtils.isEmpty(scopeString)) {
            builder.setScopes(null as Iterable<String>?)
        } else {
            // Runs of spaces separate scopes and trailing empties are dropped, e.g. "openid
            // profile " becomes ["openid", "profile"].
            builder.setScopes(scopeString!!.split(" +".toRegex()).dropLastWhile { it.isEmpty() })
        }
        // The standard OpenID "login" prompt asks the server to show its login screen even if a
        // session exists.
        builder.setPrompt("login")

        extraParams.let { builder.setAdditionalParameters(it) }

        val request = builder.build()
        authorizationRequest = request

        val customTabs: CustomTabsIntent = authService.createCustomTabsIntentBuilder(redirectUri).build()
        val intent: Intent = authService.getAuthorizationRequestIntent(authorizationRequest, customTabs)

        // AppAuth wraps the Custom Tab in its own activity, which returns the browser redirect as
        // this activity's result.
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmField
        val extraParams = hashMapOf("ui" to "reduced", "access_type" to "offline", "max_age" to "0", "acr_values" to "persistent-cookie")

        /**
         * Copies the configuration and client id from the last token request and trades the stored
         * refresh token for new tokens.
         */
        fun buildRefreshRequest(manager: AuthenticationManager, authState: AuthState): TokenRequest {
            val request = authState.lastTokenResponse?.request
            val token = authState.refreshToken
            // Throws IllegalArgumentException until a token response holding a refresh token has
            // been stored.
            require(token != null && request != null) {
                "authorization state is not ready to request service tokens"
            }
            return TokenRequest.Builder(request.configuration, request.clientId).apply {
                setGrantType("refresh_token")
                setScope(manager.config.scope!!)
                setRefreshToken(token!!)
                setAdditionalParameters(extraParams)
            }.build()
        }
    }
}
