/*
 * One dealer entry inside a city group, with a String code and ServiceWorkHoursDealerModel work
 * hours.
 */
package ru.bralator.service.domain.models.service

/**
 * Only code, name, address and city have no defaults.
 */
data class ServiceEntryDealersListModel(
    val code: String,
    val name: String,
    val address: String,
    val phones: List<String> = listOf(),
    val emails: List<String> = listOf(),
    val city: String,
    val workHours: List<ServiceWorkHoursDealerModel> = listOf(),
    val brand: List<String> = listOf(),
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val calculation: Double = 0.0,
)
