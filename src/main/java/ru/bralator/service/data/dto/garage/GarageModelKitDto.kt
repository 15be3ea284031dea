/*
 * Holds a kit's name and code, both nullable, as read from JSON.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageModelKitDto(
    @SerializedName("name") val name: String?,
    @SerializedName("code") val code: String?
)
