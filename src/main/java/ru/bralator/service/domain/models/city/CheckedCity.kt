/*
 * Pairs a catalog city with a mutable flag marking its selection.
 */
package ru.bralator.service.domain.models.city

import ru.bralator.service.domain.models.catalog.CatalogCity

class CheckedCity(val city: CatalogCity, var isChecked: Boolean)
