/*
 * One option choice: a value, a name and a separate key string.
 */
package ru.bralator.service.domain.models.catalog.filter.items

data class CatalogFilterOptionValue(
    val value: String,
    val name: String,
    val key: String
)
