package ru.bralator.service.domain.models.catalog.compare

/**
 * One compared characteristic: its name and its value for the car.
 */
data class Characteristics(val name: String, val value: String)
