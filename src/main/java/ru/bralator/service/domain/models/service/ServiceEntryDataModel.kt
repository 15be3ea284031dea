/*
 * Holds a calculation payload: the dealer, lists of works, discounts and categories, plus cost and
 * sum values.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryDataModel(
    val dealer: ServiceEntryDealerModel,
    val works: List<ServiceEntryWorksModel>,
    val discounts: List<ServiceEntryDiscountsModel>,
    val categories: List<ServiceEntryCategoriesModel>,
    val cost: Double,
    val sum: Double
)
