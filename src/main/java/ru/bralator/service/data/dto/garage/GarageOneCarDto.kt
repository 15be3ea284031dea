/*
 * Wraps one car's "data" and "meta"; either may be null when absent.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class GarageOneCarDto(
    @SerializedName("data") val data: GarageItemsDataDto?,
    @SerializedName("meta") val meta: Meta?,
)
