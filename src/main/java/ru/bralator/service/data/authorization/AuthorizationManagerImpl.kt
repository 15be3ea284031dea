/*
 * Wraps AppAuth's AuthorizationService behind the domain AuthorizationManager, returning the
 * Intent that starts the authorization flow for a given request.
 */
package ru.bralator.service.data.authorization

import android.content.Context
import android.content.Intent
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import ru.bralator.service.domain.authorization.AuthorizationManager

class AuthorizationManagerImpl(context: Context): AuthorizationManager {
    /**
     * Created once from the constructor's Context and reused for every request intent.
     */
    private var authorizationService = AuthorizationService(context)

    override fun getAuthorizationRequestIntent(request: AuthorizationRequest): Intent {
        return authorizationService.getAuthorizationRequestIntent(request)
    }
}
