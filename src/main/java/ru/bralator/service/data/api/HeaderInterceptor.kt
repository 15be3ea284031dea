/*
 * Adds a fixed API-Version header to every request passing through this OkHttp interceptor before
 * it proceeds.
 */
package ru.bralator.service.data.api

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain
            .request()
            .newBuilder()
            .addHeader("API-Version", "0.0.1")
            .build()

        return chain.proceed(request)
    }
}
