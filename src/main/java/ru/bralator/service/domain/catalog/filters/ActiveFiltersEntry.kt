/*
 * Holds one selected filter as a value plus its info string.
 */
package ru.bralator.service.domain.catalog.filters

data class ActiveFiltersEntry(
    val value: String,
    val info: String
)
