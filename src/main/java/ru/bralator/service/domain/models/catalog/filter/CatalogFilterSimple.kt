/*
 * Catalog filter of plain choices: a FilterId, a nullable name and CatalogFilterSimpleValue items,
 * as a CatalogFilter.
 */
package ru.bralator.service.domain.models.catalog.filter

import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterSimpleValue

data class CatalogFilterSimple(
    val id: FilterId,
    val name: String?,
    val values: List<CatalogFilterSimpleValue>
) : CatalogFilter()
