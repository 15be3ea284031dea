/*
 * One choice whose value is a list of strings, plus a name.
 */
package ru.bralator.service.domain.models.catalog.filter.items

data class CatalogFilterListValue(
    val value: List<String>,
    val name: String
)
