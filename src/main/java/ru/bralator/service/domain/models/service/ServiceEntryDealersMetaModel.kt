/*
 * Holds an error code, two error message strings and a request id.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryDealersMetaModel(
    val errorCode: Int,
    val errorMessage: String,
    val requestId: String,
    val userErrorMessage: String,
)
