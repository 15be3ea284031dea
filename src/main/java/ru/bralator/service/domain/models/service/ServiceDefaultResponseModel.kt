/*
 * Pairs a response's data payload with its metadata block as read-only properties.
 */
package ru.bralator.service.domain.models.service

data class ServiceDefaultResponseModel(
    val data: DataResponseModel,
    val meta: MetaResponseModel
)
