/*
 * One model choice: a value, a name and an image source string.
 */
package ru.bralator.service.domain.models.catalog.filter.items

data class CatalogFilterModelValue(
    val value: String,
    val name: String,
    val imgSource: String
)
