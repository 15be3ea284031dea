/*
 * A catalog filter by city, with an id and a nullable name.
 */
package ru.bralator.service.domain.models.catalog.filter

data class CatalogFilterCity(
    val id: FilterId,
    val name: String?
) : CatalogFilter()
