/*
 * Gson maps a city's id, name and is_foreign flag onto this immutable record.
 */
package ru.bralator.service.data.dto.dealers

import com.google.gson.annotations.SerializedName

data class CityDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("is_foreign") val isForeign: Boolean,
)
