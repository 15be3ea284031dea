/*
 * Builds the intent that ends the session at the identity provider. It reads the
 * end_session_endpoint URL from the discovery document in the current auth state and puts it in
 * the authorization-endpoint slot of a new configuration. The authorization manager then turns a
 * request carrying the app's client id and redirect into an intent. If the endpoint cannot be
 * read, the exception goes to Sentry and the log, and null is returned.
 */
package ru.bralator.service.domain.interactors.profile

import android.content.Intent
import android.net.Uri
import io.sentry.Sentry
import javax.inject.Inject
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.authorization.AuthorizationManager
import ru.bralator.service.extensions.logE

private const val END_SESSION_ENDPOINT_KEY = "end_session_endpoint"
private const val LOG_TAG = "GetIdpLogoutIntentInteractor"

@PresenterScope
class GetIdpLogoutIntentInteractor @Inject constructor(
    private val authorizationManager: AuthorizationManager,
    private val authStateManager: AuthStateManager
) {

    fun getIntent(): Intent? {
        val logoutEndpoint = try {
            val authServiceConfiguration =
                authStateManager.current.authorizationServiceConfiguration
            // If the end_session_endpoint key is missing, getString throws. If the configuration
            // or the discovery document is null, the chain yields null, and that null is handed to
            // Uri.parse.
            val endSessionEndpoint = authServiceConfiguration?.discoveryDoc?.docJson
                ?.getString(END_SESSION_ENDPOINT_KEY)
            Uri.parse(endSessionEndpoint)
        } catch (exception: Exception) {
            Sentry.captureException(exception)
            logE(
                LOG_TAG,
                "Failed to get logoutEndpoint from authorizationServiceConfiguration",
                exception
            )
            return null
        }

        // Because the end-session URL sits in the authorization endpoint's slot, the request built
        // below opens that URL. The token endpoint stays empty because this flow never calls it.
        val authConfiguration = AuthorizationServiceConfiguration(logoutEndpoint, Uri.EMPTY)

        val authorizationRequest = AuthorizationRequest.Builder(
            authConfiguration,
            "com.example.service.android",
            "code",
            Uri.parse("com.example.service.android://redirect")
        ).setAdditionalParameters(
            mapOf("themeid" to "volkswagen")
        ).build()

        return authorizationManager.getAuthorizationRequestIntent(authorizationRequest)
    }

}
