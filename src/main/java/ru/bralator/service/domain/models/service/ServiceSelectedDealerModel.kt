/*
 * Immutable dealer record with code, name, address, phones, city, coordinates and a Double
 * calculation value.
 */
package ru.bralator.service.domain.models.service

data class ServiceSelectedDealerModel(
    val code: String,
    val name: String,
    val address: String,
    val phones: String,
    val city: String,
    val latitude: Double,
    val longitude: Double,
    val calculation: Double
)
