package ru.bralator.service.domain.models.catalog.compare

/**
 * One feature of a compared car.
 */
data class Features(val id: String, val name: String)
