/*
 * Pairs the per-city dealer groups with a separate list of city name strings.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryDealersDataModel(
    val cities: List<ServiceEntryDealersCitiesModel>,
    val nearestCities: List<String>
)
