/*
 * The plainest choice item: only a value string and a name string.
 */
package ru.bralator.service.domain.models.catalog.filter.items

data class CatalogFilterSimpleValue(
    val value: String,
    val name: String
)
