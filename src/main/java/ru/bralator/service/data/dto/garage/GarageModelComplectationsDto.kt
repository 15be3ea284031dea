/*
 * Pairs a complectation name with its kits, which Gson reads from the JSON key kits.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageModelComplectationsDto(
    @SerializedName("name") val name: String?,
    @SerializedName("kits") val kitsList: List<GarageModelKitDto>?
)
