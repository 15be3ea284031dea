/*
 * A catalog filter by dealer, with only an id and a nullable name.
 */
package ru.bralator.service.domain.models.catalog.filter

data class CatalogFilterDealer(
    val id: FilterId,
    val name: String?
) : CatalogFilter()
