/*
 * Pulls one claim out of a JWT's base64url payload as a string, and answers null whenever it
 * can't.
 */
package app.util

import android.util.Base64
import org.json.JSONObject

/**
 * Reads claims from the payload of a JWT, without checking its signature.
 */
object JwtClaims {
    fun getClaim(jwt: String, name: String): String? {
        // The payload is the second dot-separated part, so a token without a dot has none.
        val payload = jwt.split('.').getOrNull(1) ?: return null
        return try {
            val json = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
            if (json.has(name)) json.getString(name) else null
        } catch (e: Exception) {
            null
        }
    }
}
