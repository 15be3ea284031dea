/*
 * Catalog filter of model choices: a FilterId, a nullable name and CatalogFilterModelValue items,
 * as a CatalogFilter.
 */
package ru.bralator.service.domain.models.catalog.filter

import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterModelValue

data class CatalogFilterModel(
    val id: FilterId,
    val name: String?,
    val values: List<CatalogFilterModelValue>
) : CatalogFilter()
