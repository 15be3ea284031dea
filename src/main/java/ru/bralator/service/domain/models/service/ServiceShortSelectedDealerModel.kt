/*
 * Carries the same dealer fields as ServiceSelectedDealerModel, minus the calculation value.
 */
package ru.bralator.service.domain.models.service

data class ServiceShortSelectedDealerModel(
    val code: String,
    val name: String,
    val address: String,
    val phones: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
)
