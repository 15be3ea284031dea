/*
 * Turns an AppAuth authorization request into an Intent that can be launched.
 */
package ru.bralator.service.domain.authorization

import android.content.Intent
import net.openid.appauth.AuthorizationRequest

interface AuthorizationManager {

    fun getAuthorizationRequestIntent(request: AuthorizationRequest): Intent
}
