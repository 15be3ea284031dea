/*
 * Holds a model's id and name as Gson reads them from JSON.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageModelDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?
)
