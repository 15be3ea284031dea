package ru.bralator.service.domain.models.profile.authorization

import android.util.Base64
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationException.GeneralErrors
import net.openid.appauth.TokenRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * The claims of an OpenID Connect ID token that the sign-in checks: who issued it, for which
 * client, when it was issued and when it expires, and the nonce of the request it answers.
 * The signature is not checked here; the token comes straight from the token endpoint over TLS.
 */
class IdToken private constructor(
    private val issuer: String,
    private val audience: List<String>,
    private val expiration: Long,
    private val issuedAt: Long,
    private val nonce: String?
) {

    /**
     * Throws an AuthorizationException (ID token validation error) when the token does not answer
     * [tokenRequest]: another issuer than the discovery document names, a client id missing from
     * the audience, an expired token, one issued too far from now, or a nonce that differs from the
     * request's.
     */
    @Throws(AuthorizationException::class)
    fun validate(tokenRequest: TokenRequest) {
        val discoveryIssuer = tokenRequest.configuration.discoveryDoc?.issuer
        if (discoveryIssuer != null && discoveryIssuer != issuer) {
            fail("ID token issued by $issuer, expected $discoveryIssuer")
        }
        if (!audience.contains(tokenRequest.clientId)) {
            fail("ID token is not meant for client ${tokenRequest.clientId}")
        }
        val nowSeconds = System.currentTimeMillis() / MILLIS_PER_SECOND
        if (nowSeconds > expiration) {
            fail("ID token has expired")
        }
        if (Math.abs(nowSeconds - issuedAt) > ISSUED_AT_TOLERANCE_SECONDS) {
            fail("ID token issue time is off by more than $ISSUED_AT_TOLERANCE_SECONDS s")
        }
        if (tokenRequest.nonce != nonce) {
            fail("ID token nonce differs from the request's")
        }
    }

    private fun fail(reason: String): Nothing =
        throw AuthorizationException.fromTemplate(
            GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
            IdTokenException(reason)
        )

    /**
     * The token is not a JWT of header, payload and signature.
     */
    class IdTokenException(message: String) : Exception(message)

    companion object {
        private const val MILLIS_PER_SECOND = 1000L
        private const val ISSUED_AT_TOLERANCE_SECONDS = 600L

        /**
         * Reads the claims from the token's payload (its second, base64url part). Throws
         * IdTokenException when the token has not the three JWT parts, JSONException when the payload
         * is not JSON or lacks iss, aud, exp or iat.
         */
        @Throws(IdTokenException::class, JSONException::class)
        fun from(token: String): IdToken {
            val sections = token.split(".")
            if (sections.size <= 1) {
                throw IdTokenException("ID token is not a JWT")
            }
            val payload = try {
                String(Base64.decode(sections[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
            } catch (e: IllegalArgumentException) {
                throw IdTokenException("ID token claims are not base64url")
            }
            val claims = JSONObject(payload)
            // aud is either one client id or a list of them.
            val audience = claims.optJSONArray("aud")?.let { array ->
                (0 until array.length()).map { array.getString(it) }
            } ?: listOf(claims.getString("aud"))
            return IdToken(
                issuer = claims.getString("iss"),
                audience = audience,
                expiration = claims.getLong("exp"),
                issuedAt = claims.getLong("iat"),
                nonce = if (claims.has("nonce")) claims.getString("nonce") else null
            )
        }
    }
}
