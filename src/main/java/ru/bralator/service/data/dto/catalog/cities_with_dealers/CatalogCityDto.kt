/*
 * Gson mapping of one city in the cities-with-dealers catalog, with its dealer list, id, name and
 * coordinates.
 */
package ru.bralator.service.data.dto.catalog.cities_with_dealers

import com.google.gson.annotations.SerializedName

data class CatalogCityDto(
    @SerializedName("dealers")
    val dealers: List<CatalogDealerDto>?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("lat")
    val lat: Number?,
    @SerializedName("lng")
    val lng: Number?,
    @SerializedName("name")
    val name: String?
)
