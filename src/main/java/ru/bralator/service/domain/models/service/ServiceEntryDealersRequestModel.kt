/*
 * Bundles the inputs of a dealers request into one value.
 */
package ru.bralator.service.domain.models.service

/**
 * Only the coordinates are mutable, and both default to null.
 */
data class ServiceEntryDealersRequestModel(val kitCode: String,
                                           val range: Int,
                                           val purchaseDate: String,
                                           var latitude: Double? = null,
                                           var longitude: Double? = null)
