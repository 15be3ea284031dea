/*
 * Catalog filter of option choices: a FilterId, a nullable name and CatalogFilterOptionValue
 * items, as a CatalogFilter.
 */
package ru.bralator.service.domain.models.catalog.filter

import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterOptionValue

data class CatalogFilterOption(
    val id: FilterId,
    val name: String?,
    val values: List<CatalogFilterOptionValue>
) : CatalogFilter()
