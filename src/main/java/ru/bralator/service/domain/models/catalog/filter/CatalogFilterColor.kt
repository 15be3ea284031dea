/*
 * A catalog filter whose options are a list of color values, with an id and a nullable name.
 */
package ru.bralator.service.domain.models.catalog.filter

import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterColorValue

data class CatalogFilterColor(
    val id: FilterId,
    val name: String?,
    val values: List<CatalogFilterColorValue>
) : CatalogFilter()
