/*
 * Sealed base type, so a `when` over catalog filter kinds can be exhaustive.
 */
package ru.bralator.service.domain.models.catalog.filter

sealed class CatalogFilter
