/*
 * One color choice carrying a value, a name and a colorHex string.
 */
package ru.bralator.service.domain.models.catalog.filter.items

data class CatalogFilterColorValue(
    val value: String,
    val name: String,
    val colorHex: String
)
