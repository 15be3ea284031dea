/*
 * Creates an intent that opens the identity provider's account page in the browser AppAuth
 * selected. It uses a Custom Tab when that browser supports one and a plain view intent otherwise.
 * In the plain case the intent is wrapped so that it is started through AppAuth's management
 * activity.
 */
package ru.bralator.service.domain.interactors.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import ru.bralator.service.di.scopes.PresenterScope

@PresenterScope
class GetEditProfileIntentInteractor @Inject constructor(
    private val authorizationService: AuthorizationService,
    private val context: Context
) {

    fun getIntent(): Intent {
        // Both branches end up targeting the same browser package and URL; only the way the
        // browser is launched differs.
        var intent =
            when (authorizationService.browserDescriptor.useCustomTab) {
                true -> authorizationService.createCustomTabsIntentBuilder().build().intent
                false -> Intent(Intent.ACTION_VIEW)
            }

        intent.setPackage(authorizationService.browserDescriptor.packageName)
        intent.data =
            Uri.parse("https://idp.example/auth/realms/vw/account?themeid=volkswagen&referrer=com.example.service.android")

        // A plain view intent is wrapped by createStartForResultIntent, so the caller starts
        // AppAuth's activity, which in turn opens the browser.
        if (!authorizationService.browserDescriptor.useCustomTab) {
            intent = AuthorizationManagementActivity.createStartForResultIntent(
                context, getDummyAuthoriationRequest(), intent
            )
        }

        return intent
    }

    // Placeholder request needed only to launch AuthorizationManagementActivity
    private fun getDummyAuthoriationRequest(): AuthorizationRequest {
        return AuthorizationRequest.Builder(
            AuthorizationServiceConfiguration(Uri.EMPTY, Uri.EMPTY),
            "x", "x", Uri.EMPTY
        ).build()
    }

}
