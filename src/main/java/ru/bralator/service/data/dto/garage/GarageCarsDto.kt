/*
 * Gson reads a response envelope with the car items under data and extra information under meta,
 * both nullable.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageCarsDto(
    @SerializedName("data") val data: GarageItemsDto?,
    @SerializedName("meta") val meta: GarageCarsMetaDto?,
)
