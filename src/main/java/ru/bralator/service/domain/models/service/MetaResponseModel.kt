/*
 * Holds response metadata: a numeric error code, two error texts and a request id.
 */
package ru.bralator.service.domain.models.service

data class MetaResponseModel(
    val errorCode: Int,
    val errorMessage: String,
    val userErrorMessage: String,
    val requestId: String
)
