package ru.bralator.service.domain.models.service

/**
 * Payload of a maintenance answer: the id of the request or record the server made.
 */
data class DataResponseModel(val id: String)
