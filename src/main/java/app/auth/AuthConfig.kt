/*
 * Gathers the OpenID client settings and endpoint URIs into one object, with every value fixed at
 * construction from string resources and the issuer.
 */
package app.auth

import android.content.Context
import android.net.Uri
import ro.ixtetec.ixtetec.R

/**
 * OpenID client settings, read from the openid_* string resources. The endpoints lie under the
 * issuer, in the layout of a Keycloak realm.
 */
class AuthConfig(context: Context) {
    /**
     * issuerOverride is read only here, so it must be set before construction, and existing
     * instances keep the issuer they started with.
     */
    private val issuer = issuerOverride ?: context.getString(R.string.openid_issuer)
    val clientId: String = context.getString(R.string.openid_client_id)
    val clientSecret: String? = context.getString(R.string.openid_client_secret)
    val redirectUri: Uri? = Uri.parse(context.getString(R.string.openid_redirect_uri))
    val endSessionRedirectUri: Uri? = Uri.parse(context.getString(R.string.openid_end_session_redirect_uri))
    val scope: String? = context.getString(R.string.openid_scope)
    /**
     * Each endpoint is the issuer plus a fixed path, so an issuer X gives
     * X/protocol/openid-connect/auth; a trailing slash on X would appear doubled.
     */
    val authorizationEndpoint: Uri? = Uri.parse("$issuer/protocol/openid-connect/auth")
    val tokenEndpoint: Uri? = Uri.parse("$issuer/protocol/openid-connect/token")
    val registrationEndpoint: Uri? = Uri.parse("$issuer/clients-registrations/openid-connect")
    val endSessionEndpoint: Uri? = Uri.parse("$issuer/protocol/openid-connect/logout")
    val userInfoEndpoint: Uri? = Uri.parse("$issuer/protocol/openid-connect/userinfo")

    companion object {
        /** When set, used in place of the openid_issuer resource (tests and runs against a local server). */
        @JvmStatic
        var issuerOverride: String? = null
    }
}
