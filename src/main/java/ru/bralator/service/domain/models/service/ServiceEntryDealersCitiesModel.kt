/*
 * Groups dealers under a city name, with city coordinates defaulting to 0.0.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryDealersCitiesModel(
    val name: String,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val dealers: List<ServiceEntryDealersListModel>
)
