/*
 * Holds one dealer's contacts, city, work hours, brands, coordinates and a calculation figure as
 * an immutable value.
 */
package ru.bralator.service.domain.models.service

/**
 * Every field is required, because none has a default.
 */
data class ServiceEntryDealerModel(
    val code: Int,
    val name: String,
    val address: String,
    val phones: List<String>,
    val emails: List<String>,
    val city: String,
    val workHours: List<ServiceEntryWorkHoursModel>,
    val brand: List<String>,
    val latitude: Double,
    val longitude: Double,
    val calculation: Double,
)
