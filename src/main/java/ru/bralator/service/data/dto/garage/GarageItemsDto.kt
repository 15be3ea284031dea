/*
 * Wraps the JSON items array of car entries; items is null when the key is absent.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageItemsDto(
    @SerializedName("items") val items: List<GarageItemsDataDto>?
)
