/*
 * Immutable city value: id, name, and whether it is foreign.
 */
package ru.bralator.service.domain.models.city

data class City(val id: Long, val name: String, val isForeign: Boolean)
