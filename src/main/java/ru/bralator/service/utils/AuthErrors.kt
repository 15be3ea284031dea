package ru.bralator.service.utils

import java.net.HttpURLConnection
import net.openid.appauth.AuthorizationException
import retrofit2.HttpException

/**
 * True for the errors after which the presenters sign the user out: a backend answer of HTTP 401,
 * and an AppAuth error of the token endpoint (a refresh the sign-in server refused, or nobody
 * signed in). Network failures of a refresh are general AppAuth errors and don't count.
 */
fun Throwable.isProcessableAuthError(): Boolean =
    when (this) {
        is HttpException -> code() == HttpURLConnection.HTTP_UNAUTHORIZED
        is AuthorizationException -> type == AuthorizationException.TYPE_OAUTH_TOKEN_ERROR
        else -> false
    }
