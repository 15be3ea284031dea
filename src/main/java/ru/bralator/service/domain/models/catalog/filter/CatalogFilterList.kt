/*
 * A catalog filter whose options are a list of values, with an id and a nullable name.
 */
package ru.bralator.service.domain.models.catalog.filter

import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterListValue

data class CatalogFilterList(
    val id: FilterId,
    val name: String?,
    val values: List<CatalogFilterListValue>
) : CatalogFilter()
