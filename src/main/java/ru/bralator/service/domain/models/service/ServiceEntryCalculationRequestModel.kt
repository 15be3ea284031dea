/*
 * Carries calculation inputs: kit code, dealer, range and purchase date; only dealer can be
 * reassigned.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryCalculationRequestModel(
    val kitCode: String,
    var dealer: String,
    val range: Int,
    val purchaseDate: String
)
