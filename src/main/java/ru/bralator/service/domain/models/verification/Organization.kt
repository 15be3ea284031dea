package ru.bralator.service.domain.models.verification

/**
 * A trade organization a fake part can be reported against.
 */
data class Organization(val id: String, val name: String)
