/*
 * Pairs a catalog dealer with a mutable flag marking its selection.
 */
package ru.bralator.service.domain.models.dealer

import ru.bralator.service.domain.models.catalog.CatalogDealer

class CheckedDealer(val dealer: CatalogDealer, var isChecked: Boolean)
