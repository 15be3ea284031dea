package ru.bralator.service.utils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import ru.bralator.service.domain.AuthStateManager

/**
 * The signed-in user's access token, refreshed first by AppAuth when it has expired. A refreshed
 * state is written back through the AuthStateManager. Fails with the AppAuth error of the refresh,
 * or with a token-request error (invalid_grant) when nobody is signed in. AppAuth answers a refresh
 * on the main thread, so the token is handed on on an io thread, where the request and the db writes
 * that follow it run.
 */
fun getAccessToken(
    authorizationService: AuthorizationService,
    authStateManager: AuthStateManager
): Single<String> =
    Single.create { emitter ->
        val authState = authStateManager.current
        if (!authState.isAuthorized) {
            emitter.tryOnError(
                AuthorizationException.fromTemplate(
                    AuthorizationException.TokenRequestErrors.INVALID_GRANT,
                    IllegalStateException("Nobody is signed in")
                )
            )
            return@create
        }
        authState.performActionWithFreshTokens(authorizationService) { accessToken, _, ex ->
            when {
                ex != null -> emitter.tryOnError(ex)
                accessToken != null -> {
                    authStateManager.updateAfterTokenRefresh()
                    emitter.onSuccess(accessToken)
                }
                else -> emitter.tryOnError(IllegalStateException("No access token after refresh"))
            }
        }
    }.observeOn(Schedulers.io())

/**
 * Same as [getAccessToken], called on the AuthorizationService. The JVM name keeps the two apart,
 * since both take the same two arguments there.
 */
@JvmName("getAccessTokenOf")
fun AuthorizationService.getAccessToken(authStateManager: AuthStateManager): Single<String> =
    getAccessToken(this, authStateManager)
