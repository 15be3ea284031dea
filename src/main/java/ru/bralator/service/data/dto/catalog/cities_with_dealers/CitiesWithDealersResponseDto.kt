/*
 * Top-level cities-with-dealers response: the city list under "data" and the shared Meta block,
 * both nullable.
 */
package ru.bralator.service.data.dto.catalog.cities_with_dealers

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class CitiesWithDealersResponseDto(
    @SerializedName("data")
    val data: List<CatalogCityDto>?,
    @SerializedName("meta")
    val meta: Meta?
)
