/*
 * Carries error details and a request id for a response.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryMetaModel(
		val errorCode: Int,
		val errorMessage: String,
		val requestId: String,
		val userErrorMessage: String)
