/*
 * Gathers catalog filters of mixed kinds under a non-null group name.
 */
package ru.bralator.service.domain.models.catalog.filter

data class CatalogFilterGroup(
    val name: String,
    val items: List<CatalogFilter>
)
