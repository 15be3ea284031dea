package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * The cities with their dealers, and the names of the cities nearest to the given position.
 */
data class ServiceEntryDealersDataDto(
    @SerializedName("cities")
    val cities: List<ServiceEntryDealersCitiesDto>?,
    @SerializedName("nearest_cities")
    val nearestCities: List<String>?
)
