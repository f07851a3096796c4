// Stands for the OpenID Connect sign-in server (a Keycloak realm) that the app signs in with
// through AppAuth: authorize redirect with a code, token endpoint (authorization code with PKCE,
// refresh token), end-session redirect, and the deletion of a user's account that the app's back end
// asks of it (RestServer). HTTPS on loopback, with the self-signed certificate of
// openid-localhost.p12 beside it, which this JVM is made to trust, since AppAuth accepts only https.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Serves one realm for one client on localhost, port chosen at start; [issuer] is the value for the
 * app's openid_issuer setting. The browser signs a user in by passing the e-mail as login_hint to
 * the authorize endpoint.
 */
class OpenIdServer(private val clientId: String, private val clientSecret: String) : AutoCloseable {
    private class Grant(val email: String, val redirectUri: String, val challenge: String?, val nonce: String?)

    private val codes = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    /** The realm's users: e-mail to subject (user id), made at the first sign-in, dropped with the account. */
    private val users = ConcurrentHashMap<String, String>()
    private lateinit var server: HttpsServer

    val issuer get() = "https://localhost:${server.address.port}/realms/air"

    /** How long the access tokens it issues are valid, in seconds (a setting of the realm). */
    var accessTokenLifespan = 300L

    fun start(): OpenIdServer {
        val password = "changeit".toCharArray()
        // made once with: keytool -genkeypair -alias server -keyalg EC -groupname secp256r1 -dname CN=localhost
        //   -ext SAN=dns:localhost -validity 36500 -storetype PKCS12 -keystore openid-localhost.p12 -storepass changeit
        val keyFile = File("stubs/server/openid-localhost.p12")
        val keyStore = KeyStore.getInstance("PKCS12").apply { keyFile.inputStream().use { load(it, password) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        val ssl = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, trust.trustManagers, null) }
        // the device trusts this server's certificate
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.socketFactory)

        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        val base = "/realms/air/protocol/openid-connect"
        server.createContext("$base/auth") { authorize(it) }
        server.createContext("$base/token") { token(it) }
        server.createContext("$base/logout") { logout(it) }
        server.start()
        return this
    }

    override fun close() = server.stop(0)

    private fun authorize(exchange: HttpExchange) {
        val query = params(exchange.requestURI.rawQuery)
        val redirectUri = query["redirect_uri"]
        val email = query["login_hint"]
        // Any redirect_uri is accepted; Keycloak only redirects to the URIs registered for the
        // client.
        if (query["client_id"] != clientId || redirectUri == null || query["response_type"] != "code" || email == null) {
            return send(exchange, 400, JSONObject().put("error", "invalid_request"))
        }
        val code = UUID.randomUUID().toString()
        codes[code] = Grant(email, redirectUri, query["code_challenge"], query["nonce"])
        redirect(exchange, redirectUri, mapOf("code" to code, "state" to query["state"]))
    }

    private fun token(exchange: HttpExchange) {
        val form = params(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val basic = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Basic ")
            ?.let { String(Base64.getDecoder().decode(it)).split(':', limit = 2).map { part -> URLDecoder.decode(part, "UTF-8") } }
        // Only HTTP Basic client authentication is accepted; Keycloak also takes client_id and
        // client_secret in the form body.
        if (basic != listOf(clientId, clientSecret)) {
            return send(exchange, 401, JSONObject().put("error", "invalid_client"))
        }
        val grant: Grant? = when (form["grant_type"]) {
            "authorization_code" -> codes.remove(form["code"])?.takeIf {
                // The challenge is always checked as S256, whatever code_challenge_method says;
                // Keycloak also supports plain.
                it.redirectUri == form["redirect_uri"] && (it.challenge == null || it.challenge == s256(form["code_verifier"].orEmpty()))
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])?.let { Grant(it, "", null, null) }
            else -> null
        }
        if (grant == null) return send(exchange, 400, JSONObject().put("error", "invalid_grant"))
        // The refresh token is a random UUID, not a JWT as Keycloak issues, and the one just
        // presented was removed from the map, so each works once, while Keycloak by default keeps
        // it valid.
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = grant.email
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject().put("iss", issuer).put("sub", users.getOrPut(grant.email) { UUID.randomUUID().toString() }).put("email", grant.email)
            .put("preferred_username", grant.email.substringBefore('@')).put("iat", now).put("exp", now + accessTokenLifespan)
        send(exchange, 200, JSONObject()
            .put("access_token", jwt(JSONObject(claims.toString()).put("azp", clientId)))
            .put("id_token", jwt(claims.put("aud", clientId).put("nonce", grant.nonce)))
            .put("refresh_token", refreshToken)
            .put("token_type", "Bearer")
            .put("expires_in", accessTokenLifespan))
    }

    private fun logout(exchange: HttpExchange) {
        val query = params(exchange.requestURI.rawQuery)
        val email = query["id_token_hint"]?.let { payload(it).optString("email") }
        refreshTokens.values.removeAll { it == email }
        // Without post_logout_redirect_uri this answers an empty JSON object; Keycloak shows a
        // logout page instead.
        val redirectUri = query["post_logout_redirect_uri"] ?: return send(exchange, 200, JSONObject())
        redirect(exchange, redirectUri, mapOf("state" to query["state"]))
    }

    /** Whether [subject] is a user of the realm: no longer once the account is deleted. */
    fun isUser(subject: String) = subject in users.values

    /** Deletes the account of [subject]: its refresh tokens stop working; a later sign-in makes a new account. */
    fun deleteUser(subject: String) {
        val email = users.entries.firstOrNull { it.value == subject }?.key ?: return
        users.remove(email)
        refreshTokens.values.removeAll { it == email }
    }

    /** The claims of a token that this server issued. */
    fun payload(token: String): JSONObject = JSONObject(String(Base64.getUrlDecoder().decode(token.split('.')[1])))

    private fun jwt(claims: JSONObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // Tokens are unsigned (alg none, empty signature part); Keycloak signs its tokens, by
        // default with RS256.
        return listOf(JSONObject().put("alg", "none").put("typ", "JWT"), claims)
            .joinToString(".", postfix = ".") { encoder.encodeToString(it.toString().toByteArray()) }
    }

    private fun s256(verifier: String) = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun redirect(exchange: HttpExchange, target: String, query: Map<String, String?>) {
        val parameters = query.filterValues { it != null }.map { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        exchange.responseHeaders.add("Location", target + (if ('?' in target) "&" else "?") + parameters.joinToString("&"))
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    private fun send(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
