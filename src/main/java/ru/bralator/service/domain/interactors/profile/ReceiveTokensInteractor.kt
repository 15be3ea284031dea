/*
 * Completes the OAuth authorization-code flow from a redirect intent using AppAuth. The intent is
 * read into an authorization response and an exception, both recorded in AuthStateManager, then
 * the code is exchanged for tokens through AuthorizationService. The token response is checked by
 * validateIdToken and the result is again recorded in AuthStateManager. The returned Completable
 * completes only when a token response passes that check and errors in every other case; work
 * starts on subscription and the token callback arrives asynchronously.
 */
package ru.bralator.service.domain.interactors.profile

import android.content.Intent

import io.reactivex.Completable
import io.sentry.Sentry

import javax.inject.Inject

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationException.TokenRequestErrors
import net.openid.appauth.AuthorizationException.fromTemplate
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

import org.json.JSONException

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.profile.authorization.IdToken

@PresenterScope
class ReceiveTokensInteractor @Inject constructor(
    private val authService: AuthorizationService,
    private val authStateManager: AuthStateManager
) {

    fun execute(data: Intent): Completable =
        Completable.create { emitter ->
            val response = AuthorizationResponse.fromIntent(data)
            val e = AuthorizationException.fromIntent(data)

            // Recorded before branching so the state reflects the authorization result even when
            // no token request follows.
            authStateManager.updateAfterAuthorization(response, e)

            if (response != null) {
                authService.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, ex ->
                    var receivedResponse = tokenResponse
                    var error = ex
                    // The ID token is checked only when the exchange itself succeeded; a
                    // validation error nulls the response so it is stored as a failure rather than
                    // as tokens.
                    if (error == null) {
                        error = validateIdToken(receivedResponse)
                        if (error != null) {
                            receivedResponse = null
                        }
                    }
                    // Always called, with either tokens or an error, before the emitter is
                    // signalled.
                    authStateManager.updateAfterTokenResponse(receivedResponse, error)

                    if (receivedResponse != null) {
                        if (!emitter.isDisposed) {
                            emitter.onComplete()
                        }
                    } else {
                        if (!emitter.isDisposed) {
                            emitter.onError(Exception("Failed to get tokens", error))
                        }
                    }
                }
            } else if (e != null) {
                if (!emitter.isDisposed) {
                    emitter.onError(Exception("Failed to get authorization code", e))
                }
            } else {
                // Reached when the intent carries neither an authorization response nor an
                // exception.
                if (!emitter.isDisposed) {
                    emitter.onError(Exception("Failed to get authorization code. Response and exception not found in given intent extra"))
                }
            }
        }

    // Returns the error found while parsing or validating the ID token, or null if it is valid or absent
    private fun validateIdToken(tokenResponse: TokenResponse?) =
        tokenResponse?.idToken?.let { token ->
            try {
                // Both parse failures are reported to Sentry and returned as an OTHER
                // token-request error instead of being thrown.
                IdToken.from(token)
            } catch (e: IdToken.IdTokenException) {
                Sentry.captureException(e)
                return@let fromTemplate(TokenRequestErrors.OTHER, e)
            } catch (e: JSONException) {
                Sentry.captureException(e)
                return@let fromTemplate(TokenRequestErrors.OTHER, e)
            }.run {
                try {
                    // Checks the parsed token against the request that produced the response; a
                    // thrown AuthorizationException becomes the returned error.
                    validate(tokenResponse.request)
                } catch (e: AuthorizationException) {
                    Sentry.captureException(e)
                    return@let e
                }

                return@let null
            }
        }
}
