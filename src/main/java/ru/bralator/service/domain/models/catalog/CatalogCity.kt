/*
 * Catalog city as an id paired with a name.
 */
package ru.bralator.service.domain.models.catalog

data class CatalogCity (
    val cityId: String,
    val cityName: String
)
