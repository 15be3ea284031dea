/*
 * A set of catalog cars, their total, and whether it is last.
 */
package ru.bralator.service.domain.models.catalog

import ru.bralator.service.domain.models.catalog.car.CatalogCar

data class CarsCatalog(
    val carsList: List<CatalogCar>,
    val total: Int,
    val isLastSet: Boolean
)
