/*
 * Builds the intent that starts the OpenID login. The repository supplies the service
 * configuration, and a request is built from it with a fixed client id, redirect URI, scopes and
 * extra query parameters. AppAuth's service then turns that request into an intent the caller can
 * launch. Any error from the configuration Single reaches the caller unchanged.
 */
package ru.bralator.service.domain.interactors.profile

import android.content.Intent
import android.net.Uri
import io.reactivex.Single
import javax.inject.Inject
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.repositories.UserRepository

@PresenterScope
class GetAuthorizationIntentInteractor @Inject constructor(
    private val userRepository: UserRepository,
    private val authorizationService: AuthorizationService
) {

    fun execute(): Single<Intent> {
        // The "code" response type asks for an authorization code to be sent back to the redirect
        // URI. This method only builds the intent and does not exchange the code.
        return userRepository.getAuthServiceConfiguration()
            .map { authConfiguration ->
                AuthorizationRequest.Builder(
                    authConfiguration,
                    "com.example.service.android",
                    "code",
                    Uri.parse("com.example.service.android://redirect")
                )
                    .setScope("openid profile email phone phone_required")
                    .setAdditionalParameters(
                        hashMapOf(
                            "themeid" to "volkswagen",
                            "referrer" to "com.example.service.android"
                        )
                    )
                    .build()
            }
            .map { authorizationRequest ->
                authorizationService.getAuthorizationRequestIntent(authorizationRequest)
            }
    }

}
